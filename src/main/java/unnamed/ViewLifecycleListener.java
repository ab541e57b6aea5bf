/*
 * Declares start, stop and destroy callbacks, each without arguments or result.
 */
package unnamed;

public interface ViewLifecycleListener {
    void onStart();
    void onStop();
    void onDestroy();
}
