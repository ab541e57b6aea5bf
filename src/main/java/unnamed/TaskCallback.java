/*
 * Receives a task's outcome, passed in as an Exception argument.
 */
package unnamed;

public interface TaskCallback {
    void onComplete(Exception error);
}
