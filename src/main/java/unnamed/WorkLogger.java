/*
 * A single shared instance wraps android.util.Log. Each method passes on only the first throwable
 * of its varargs, or null when none is given.
 */
package unnamed;

import android.util.Log;

/** WorkManager's log. */
public class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message, Throwable... errors) {
        Log.d(tag, message, errors.length > 0 ? errors[0] : null);
    }

    public void error(String tag, String message, Throwable... errors) {
        Log.e(tag, message, errors.length > 0 ? errors[0] : null);
    }
}
