/*
 * Hands the callable to the scheduler that scheduleProvider returns when run executes. Index 0,
 * index 1 and every other index do the same.
 */
package unnamed;

public final class CredentialEventRunnable implements Runnable {
    public final int index;
    public final SchedulerHolder scheduleProvider;
    public final Event2 callable;

    public CredentialEventRunnable(SchedulerHolder scheduleProvider, Event2 callable, int index) {
        this.index = index;
        this.scheduleProvider = scheduleProvider;
        this.callable = callable;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                // The scheduler is fetched only at run time, so the provider's current scheduler
                // is used, not one from construction.
                scheduleProvider.getScheduler().schedule(callable);
                return;
            case 1:
                scheduleProvider.getScheduler().schedule(callable);
                return;
            default:
                scheduleProvider.getScheduler().schedule(callable);
        }
    }
}
