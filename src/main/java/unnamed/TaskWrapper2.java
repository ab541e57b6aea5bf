package unnamed;

import android.os.Process;

/** Runs a task on its thread at the given thread priority. */
public final class TaskWrapper2 implements Runnable {
    public final int priority;
    public final Runnable task;

    public TaskWrapper2(int priority, Runnable task) {
        this.priority = priority;
        this.task = task;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(this.priority);
        this.task.run();
    }
}
