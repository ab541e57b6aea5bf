/*
 * Single callback that is handed the PendingTask when it completes.
 */
package unnamed;

public interface CompletionListener {
    void onComplete(PendingTask task);
}
