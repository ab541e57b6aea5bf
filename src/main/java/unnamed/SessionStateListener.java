package unnamed;

/**
 * Told by SessionManager when the native session state changes (0 logged in, 1 empty, 2 loading,
 * 3 error).
 */
public interface SessionStateListener {
    void onSessionStateChanged(int state);
}
