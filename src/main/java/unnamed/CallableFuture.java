/*
 * Future that runs a Callable through an AsyncFutureTask delegate. run executes the delegate once
 * and then drops it, so later calls do nothing. interruptTask also clears it when the future
 * finishes, and pendingToString describes the delegate while it remains.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

public final class CallableFuture extends TaskFutureBase implements RunnableFuture {
    /**
     * Volatile so that run on one thread and completion or toString on another see the cleared
     * reference.
     */
    public volatile FutureBase delegate;

    // Releases the task once done, interrupting it first if requested
    @Override
    public final void interruptTask() {
        FutureBase task;
        if (wasInterrupted() && (task = this.delegate) != null) {
            task.interrupt();
        }
        this.delegate = null;
    }

    public CallableFuture(Callable callable) {
        this.delegate = new AsyncFutureTask(this, callable);
    }

    @Override
    public final String pendingToString() {
        FutureBase task = this.delegate;
        if (task != null) {
            String taskString = task.toString();
            return "task=[" + taskString + "]";
        }
        return super.pendingToString();
    }

    @Override
    public final void run() {
        FutureBase task = this.delegate;
        if (task != null) {
            task.run();
        }
        this.delegate = null;
    }

    public CallableFuture() {
    }
}
