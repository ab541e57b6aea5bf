/*
 * Groups an executor with a lock, a task list and a running flag; the callback argument is not
 * stored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class SerialTaskQueue {
    public final Executor executor;
    public final Object lock;
    public final ArrayList tasks;
    public boolean running;

    public SerialTaskQueue(Executor executor, TaskQueueCallback unused) {
        // Calling getClass makes a null executor throw at construction time instead of later when
        // a task runs.
        executor.getClass();
        this.executor = executor;
        this.lock = new Object();
        this.tasks = new ArrayList();
    }
}
