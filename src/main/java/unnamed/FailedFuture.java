/*
 * Holds the failure cause of a future, and FAILURE is a shared instance with a fixed message. The
 * getClass call makes a null cause throw NullPointerException during construction.
 */
package unnamed;

public final class FailedFuture {

    public static final FailedFuture FAILURE = new FailedFuture(new ErrorMessage(0, "Failure occurred while trying to finish a future."));

    public final Throwable cause;

    public FailedFuture(Throwable cause) {
        cause.getClass();
        this.cause = cause;
    }
}
