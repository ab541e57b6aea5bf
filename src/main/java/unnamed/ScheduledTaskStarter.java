/*
 * Holds the arguments of a periodic schedule and starts it when schedule is called with an
 * ActionHandler. The runnable is wrapped in a RepeatingTaskRunner and scheduled on the scheduler's
 * executor, and the resulting future is returned. Mode 0 uses fixed-rate timing, measured between
 * start times. Any other mode uses fixed-delay timing, measured from the end of one run to the
 * start of the next.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskStarter implements ScheduledFutureResolver {
    public final int mode;
    public final TaskScheduler scheduler;
    public final Runnable runnable;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public ScheduledTaskStarter(TaskScheduler scheduler, Runnable runnable, long initialDelay, long period, TimeUnit timeUnit, int mode) {
        this.mode = mode;
        this.scheduler = scheduler;
        this.runnable = runnable;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = timeUnit;
    }

    @Override // unnamed.ScheduledFutureResolver
    public final ScheduledFuture schedule(ActionHandler actionHandler) {
        int i = this.mode;
        Runnable runnable = this.runnable;
        TaskScheduler taskScheduler = this.scheduler;
        switch (i) {
            case 0:
                // The last RepeatingTaskRunner argument depends on the mode: 0 here, 2 in the
                // fixed-delay case.
                return taskScheduler.executor.scheduleAtFixedRate(new RepeatingTaskRunner(taskScheduler, runnable, actionHandler, 0), this.initialDelay, this.period, this.unit);
            default:
                return taskScheduler.executor.scheduleWithFixedDelay(new RepeatingTaskRunner(taskScheduler, runnable, actionHandler, 2), this.initialDelay, this.period, this.unit);
        }
    }
}
