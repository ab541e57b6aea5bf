/*
 * Completion hook that cancels the task given at construction once onFinished runs.
 */
package unnamed;

public final class CancelAction extends CompletableOperation {
    public final CancellableTask canceller;

    public CancelAction(CancellableTask future) {
        this.canceller = future;
    }

    @Override
    public final void onFinished() {
        this.canceller.cancel();
    }
}
