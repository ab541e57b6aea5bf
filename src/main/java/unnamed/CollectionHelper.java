package unnamed;

import android.util.Log;

/**
 * Reports errors that the app catches and carries on from. Crash reporting is not part of the
 * build, so they go to the log.
 */
public final class CollectionHelper {
    private static final String TAG = "Grafika";

    private CollectionHelper() {
    }

    public static void logError(Throwable error) {
        Log.e(TAG, "Non-fatal error", error);
    }

    public static void logException(Throwable error) {
        logError(error);
    }

    public static void handleError(Throwable error) {
        logError(error);
    }

    public static void report(Throwable error) {
        logError(error);
    }

    public static void reportError(Throwable error) {
        logError(error);
    }
}
