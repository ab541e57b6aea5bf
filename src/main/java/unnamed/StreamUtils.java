/*
 * Closes a Closeable if it is not null, and logs any exception from close under the
 * FirebaseCrashlytics tag instead of throwing it.
 */
package unnamed;

import android.util.Log;

import java.io.Closeable;

public final class StreamUtils {
    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", message, e);
            }
        }
    }
}
