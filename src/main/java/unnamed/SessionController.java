/*
 * Three calls: a worker-thread check, an initialized check, and running a task.
 */
package unnamed;

public interface SessionController {
    void checkOnWorkerThread();

    void checkInitialized();

    void runTask(Runnable task);
}
