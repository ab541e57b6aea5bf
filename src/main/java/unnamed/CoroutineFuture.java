/*
 * A job whose await returns its completed value at once or suspends the caller until completion.
 * The state is read through JobSupport.r in a loop that calls startInternal until it stops
 * returning a negative value; a completed state is decoded, or rethrown when it is a Failure.
 */
package unnamed;

public final class CoroutineFuture extends JobSupport {

    public final Object await(Continuation continuation) {
        Object value;
        do {
            value = JobSupport.r.get(this);
            if (!(value instanceof Marker)) {
                if (value instanceof Failure) {
                    throw sneakyThrow(((Failure) value).cause);
                }
                return MotionUtils.decode(value);
            }
        } while (startInternal(value) < 0);

        CancellableContinuationImpl cancellable = new AwaitContinuation(
                MotionUtils.intercepted(continuation),
                this);

        cancellable.initCancellability();

        DisposableHandle handle = SdkUtils.withExceptionHandler(
                this,
                true,
                new ResumeHandler(2, cancellable));

        // Cancelling the wait passes the registration handle to DisposeHandler, so the completion
        // handler registered above is tied to this wait.
        cancellable.invokeOnCancellation(new DisposeHandler(2, handle));
        return cancellable.getResult();
    }

    public CoroutineFuture(boolean isActive) {
        super(isActive);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
