package unnamed;

/**
 * Loads the native engine, "toolkit", when the class initialises. Classes with native methods read
 * loadState in their static initialisers, so the library is loaded before their first native call.
 */
public final class NativeLibrary {
    public static final int loadState;

    static {
        System.loadLibrary("toolkit");
        loadState = 1;
    }
}
