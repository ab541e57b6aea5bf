/*
 * Takes tasks to run; the implementation decides when and where.
 */
package unnamed;

public interface BackgroundWorker {
    void submit(Runnable task);
}
