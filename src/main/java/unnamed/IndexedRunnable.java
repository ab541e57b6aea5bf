/*
 * A Runnable that dispatches on index: 0 calls refresh(false) on the target, and any other value
 * calls execute.
 */
package unnamed;

public final class IndexedRunnable implements Runnable {
    public final int index;
    public final ActionTarget target;

    public IndexedRunnable(ActionTarget target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                this.target.refresh(false);
                break;
            }
            default: {
                this.target.execute();
            }
        }
    }
}
