package unnamed;

import android.os.Process;

/** Runs a task on its thread at the given thread priority. */
public final class ThreadPriorityRunnable implements Runnable {
    public final int priority;
    public final Runnable task;

    public ThreadPriorityRunnable(int priority, Runnable task) {
        this.priority = priority;
        this.task = task;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(this.priority);
        this.task.run();
    }
}
