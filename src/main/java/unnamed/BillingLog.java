/*
 * Writes billing warnings, with their exception, to Android's log.
 */
package unnamed;

import android.util.Log;

public final class BillingLog {
    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
