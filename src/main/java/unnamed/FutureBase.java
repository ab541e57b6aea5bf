package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A task that runs once and can be interrupted while it runs. The reference holds null before the
 * run, the running thread during it, and DONE after it (or INTERRUPTING while an interrupt is sent).
 */
public abstract class FutureBase extends AtomicReference<Runnable> implements Runnable {
    private static final Runnable DONE = () -> { };
    private static final Runnable INTERRUPTING = () -> { };

    @Override
    public final void run() {
        Thread currentThread = Thread.currentThread();
        if (!compareAndSet(null, currentThread)) {
            return;
        }
        boolean run = !isDone();
        Object result = null;
        Throwable error = null;
        try {
            if (run) {
                result = runTask();
            }
        } catch (Throwable t) {
            error = t;
        } finally {
            if (!compareAndSet(currentThread, DONE)) {
                // An interrupt is being sent to this thread: wait until it is out, then clear it.
                while (get() == INTERRUPTING) {
                    Thread.yield();
                }
                Thread.interrupted();
            }
            if (run) {
                if (error == null) {
                    afterSuccess(result);
                } else {
                    afterFailure(error);
                }
            }
        }
    }

    /** Interrupts the thread that runs the task, if it is running. */
    public final void interrupt() {
        Runnable currentRunner = get();
        if (currentRunner instanceof Thread && compareAndSet(currentRunner, INTERRUPTING)) {
            try {
                ((Thread) currentRunner).interrupt();
            } finally {
                set(DONE);
            }
        }
    }

    public abstract boolean isDone();

    public abstract Object runTask() throws Exception;

    public abstract void afterSuccess(Object result);

    public abstract void afterFailure(Throwable t);

    public abstract String describe();

    @Override
    public final String toString() {
        Runnable state = get();
        String result;
        if (state == DONE) {
            result = "running=[DONE]";
        } else if (state == INTERRUPTING) {
            result = "running=[INTERRUPTED]";
        } else if (state instanceof Thread) {
            result = "running=[RUNNING ON " + ((Thread) state).getName() + "]";
        } else {
            result = "running=[NOT STARTED YET]";
        }
        return result + ", " + describe();
    }
}
