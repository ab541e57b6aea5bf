/*
 * Pairs a FutureTask with its timeout timer. addListener runs the listener only after the task has
 * finished, whether it succeeded, failed or was cancelled.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledFuture;

/** A scheduled task and its timer; listeners run when the task is done. */
public class TimeoutHandle {
    public final FutureTask task;
    public final ScheduledFuture timeout;

    public TimeoutHandle(FutureTask task, ScheduledFuture timeout) {
        this.task = task;
        this.timeout = timeout;
    }

    public void addListener(Runnable listener, Executor executor) {
        executor.execute(() -> {
            try {
                // get blocks the executor's thread until the task is done. Its exceptions are
                // dropped so the listener still runs.
                this.task.get();
            } catch (Exception ignored) {
            }
            listener.run();
        });
    }

    public void cancelTimeout() {
        // false lets a timer that is already running finish without being interrupted.
        this.timeout.cancel(false);
    }
}
