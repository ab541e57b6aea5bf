/*
 * Binds a callback and a mover when constructed and calls callback.move(mover) only when run, on
 * whichever thread runs it.
 */
package unnamed;

/** Runs one queued move. */
public final class MoveTask implements Runnable {
    public final MoveCallback callback;
    public final ItemMover mover;

    public MoveTask(MoveCallback callback, ItemMover mover) {
        this.callback = callback;
        this.mover = mover;
    }

    @Override
    public void run() {
        this.callback.move(this.mover);
    }
}
