/*
 * Writes warnings and errors, each with its throwable, to the Android log under the Ads tag.
 */
package unnamed;

import android.util.Log;

/** The ads SDK's log. */
public final class AdsLogger {
    public static final String TAG = "Ads";
    public static int level = Log.WARN;

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
