/*
 * A callback that receives a new integer state through onStateChanged.
 */
package unnamed;

public interface NetworkStateMonitor {
    void onStateChanged(int state);
}
