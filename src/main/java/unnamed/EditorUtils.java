/*
 * Throws IllegalStateException when the current thread's looper is the main looper; threads with
 * another looper or none pass.
 */
package unnamed;

import android.os.Looper;

public final class EditorUtils {
    public static void ensureBackgroundThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }

    public static void checkBackgroundThread() {
        ensureBackgroundThread();
    }
}
