/*
 * Declares start and stop hooks for implementers to handle.
 */
package unnamed;

public interface EditorCallbacks {
    void onStart();
    void onStop();
}
