/*
 * Throws IllegalStateException unless the calling thread's looper is the main looper.
 */
package unnamed;

import android.os.Looper;

public final class ThreadChecks {
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread");
        }
    }
}
