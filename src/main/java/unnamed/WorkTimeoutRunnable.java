/*
 * Runs when a work item's time limit expires. Holding the scheduler's lock, it removes the timer
 * entry for its work spec id. If that entry was present, it also removes the listener registered
 * under the same id and notifies it.
 */
package unnamed;

public final class WorkTimeoutRunnable implements Runnable {
    public final TimeoutScheduler timer;
    public final String workSpecId;

    public WorkTimeoutRunnable(TimeoutScheduler timer, String workSpecId) {
        this.timer = timer;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        TimeoutScheduler timer = this.timer;
        synchronized (timer.lock) {
            // If the timer entry is already gone, the listener is left untouched and only a debug
            // line is logged.
            if (((WorkTimeoutRunnable) timer.timers.remove(this.workSpecId)) != null) {
                DelayedCommandHandler handler = (DelayedCommandHandler) timer.listeners.remove(this.workSpecId);
                if (handler != null) {
                    String id = this.workSpecId;
                    WorkLogger.get().debug(DelayedCommandHandler.TAG, "Exceeded time limits on execution for " + id);
                    handler.onTimeLimitExceeded();
                }
            } else {
                WorkLogger.get().debug("WrkTimerRunnable", "Timer with " + this.workSpecId + " is already marked as complete.");
            }
        }
    }
}
