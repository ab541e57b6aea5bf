/*
 * A call that has already failed. It builds one ui2 from itself and the throwable, and returns
 * that same object as both its request and its failure. It reports itself as not executed and
 * throws IllegalStateException on retry, getCall or cancel.
 */
package unnamed;

public final class FailedCall extends Object implements RetryableCall {
    public final ui2 retryState;

    public FailedCall(final Throwable throwable)
    {
        super();
        this.retryState = new ui2(this, throwable, 2);
    }

    @Override
    public RetryableCall retry() {
        throw new IllegalStateException("unexpected retry");
    }

    @Override
    public CallHandle getCall() {
        throw new IllegalStateException("unexpected call");
    }

    @Override
    public boolean isExecuted() {
        return false;
    }

    @Override
    public void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public ui2 getRequest() {
        return this.retryState;
    }

    @Override
    public ui2 getFailure() {
        return this.retryState;
    }
}
