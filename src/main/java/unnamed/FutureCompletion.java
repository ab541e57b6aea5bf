/*
 * Completes an owner future with the result of another future, but only if the owner still points
 * at this completion task when it runs.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureCompletion implements Runnable {
    public final FutureOwner owner;
    public final ListenableFuture future;

    public FutureCompletion(FutureOwner owner, ListenableFuture future) {
        this.owner = owner;
        this.future = future;
    }

    @Override
    public final void run() {
        FutureOwner next = owner;
        // Once the owner's current value has been replaced by something else, this task has been
        // superseded and does nothing.
        if (next.current == this) {
            Object value = BuildFlags.getDone(future);
            // The compare-and-set lets only one thread store the value; only the thread that wins
            // runs the completion step.
            if (BuildFlags.UPDATER.compareAndSet(next, this, value)) {
                BuildFlags.complete(next);
            }
        }
    }
}
