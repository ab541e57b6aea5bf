/*
 * A timed task that, when it runs, passes its target to the owner's resumeOn. The constructor
 * stores the delay as the task's time and starts index at -1.
 */
package unnamed;

public final class ScheduledTask extends TimedTask {
    public final ThreadProvider target;
    public final SchedulerOwner owner;

    public ScheduledTask(ThreadProvider target, long delay, SchedulerOwner owner) {
        this.target = target;
        this.time = delay;
        this.index = -1;
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.resumeOn(this.target);
    }

    @Override
    public final String toString() {
        return super.toString() + this.owner;
    }
}
