/*
 * A no-argument listener called when an update happens.
 */
package unnamed;

public interface UpdateCallback {
    void onUpdate();
}
