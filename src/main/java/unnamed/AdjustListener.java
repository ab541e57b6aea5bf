/*
 * A listener that can drop its pending work or be paused.
 */
package unnamed;

public interface AdjustListener {
    void cancelPending();

    void pause();
}
