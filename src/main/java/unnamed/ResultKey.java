/*
 * Accepts a Runnable to be run, in the manner of an executor.
 */
package unnamed;

public interface ResultKey {
    void execute(Runnable task);
}
