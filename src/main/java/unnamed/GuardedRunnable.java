/*
 * Runs a task and routes any exception to the rc0 held in the owner's s field, with mode choosing
 * the policy. Mode 0 reports and rethrows, and mode 1 reports and swallows. Any other mode also
 * calls j(null) on success, so that object hears of every outcome.
 */
package unnamed;

public final class GuardedRunnable implements Runnable {
    public final int mode;
    public final Runnable task;
    public final z21 owner;
    
    public GuardedRunnable(Runnable runnable, z21 owner, int i) {
        this.mode = i;
        this.task = runnable;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i = this.mode;
        z21 owner = this.owner;
        Runnable task = this.task;
        switch (i) {
            case 0:
                try {
                    task.run();
                    return;
                } catch (Exception e) {
                    ((rc0) owner.s).k(e);
                    // Rethrowing passes the failure on to whoever called run.
                    throw e;
                }
            case 1:
                try {
                    task.run();
                    return;
                } catch (Exception e2) {
                    ((rc0) owner.s).k(e2);
                    return;
                }
            default:
                u1 future = (rc0) owner.s;
                try {
                    task.run();
                    future.j(null);
                    return;
                } catch (Exception e3) {
                    future.k(e3);
                    return;
                }
        }
    }
}
