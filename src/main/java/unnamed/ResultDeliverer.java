/*
 * Runnable that, when run, reads the current value from its source and hands it to the success
 * callback; every variant value takes the same path.
 */
package unnamed;

public final class ResultDeliverer implements Runnable {
    public final int variant;
    public final SuccessListener callback;
    public final ResultSource source;

    public ResultDeliverer(SuccessListener resultCallback, ResultSource resultSource, int i) {
        this.variant = i;
        this.callback = resultCallback;
        this.source = resultSource;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        ResultSource source = this.source;
        SuccessListener callback = this.callback;
        switch (variant) {
            case 0:
                // The value is read when run executes, not when the deliverer is built.
                callback.deliver(source.get());
                return;
            default:
                callback.deliver(source.get());
                return;
        }
    }
}
