/*
 * Thin ThrowableWrapper subclass that passes its throwable unchanged to the superclass
 * constructor.
 */
package unnamed;

public final class WrappedFailure extends ThrowableWrapper {
    public WrappedFailure(Throwable throwable) {
        super(throwable);
    }
}
