/*
 * Schedules one delayed PrefetchTask on the given executor and supports a single cancellation,
 * which is reported to the handler.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScheduledAction {
    public volatile ScheduledFuture future;
    public final ActionTarget target;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final ActionHandler handler;

    public ScheduledAction(ActionHandler handler, ScheduledExecutorService service, long delay, ActionTarget target) {
        this.target = target;
        this.handler = handler;
        // With a delay of 0 or less, nothing is scheduled and future stays null.
        if (delay > 0) {
            this.future = service.schedule(new PrefetchTask(24, this, handler, target), delay, TimeUnit.MILLISECONDS);
        }
    }

    public final void cancel() {
        // compareAndSet lets only the first cancel call act, and later calls do nothing.
        // cancel(false) does not interrupt a task that is already running.
        if (cancelled.compareAndSet(false, true)) {
            if (future != null) {
                future.cancel(false);
            }
            handler.notifyCancelled(target, false);
        }
    }
}
