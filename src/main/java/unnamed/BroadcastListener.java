/*
 * Callback interface with one no-argument method, onBroadcast.
 */
package unnamed;

public interface BroadcastListener {
    void onBroadcast();
}
