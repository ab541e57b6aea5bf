/*
 * Accepts a Runnable to run in whatever way implementations choose.
 */
package unnamed;

public interface TaskScheduler {
    void schedule(Runnable task);
}
