/*
 * One method, called with an upload target, an int and a flag.
 */
package unnamed;

public interface WorkScheduler {
    void schedule(UploadTarget target, int attempt, boolean force);
}
