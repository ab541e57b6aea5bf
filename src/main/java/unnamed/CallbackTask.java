/*
 * A Runnable that an executor runs and that acts only by its kind; for every kind but 4 run
 * returns without doing anything.
 */
package unnamed;

/**
 * A task handed to an executor. kind 4 runs a deferred ad call.
 */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The callback becomes first and second stays null, which is all kind 4 reads.
     */
    public CallbackTask(DeferredAdCall callback, int kind) {
        this(kind, callback, null);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                ((DeferredAdCall) this.first).invoke();
                return;
        }
    }
}
