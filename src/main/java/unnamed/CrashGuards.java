package unnamed;

import android.os.Looper;
import android.util.Log;

/** Thread checks of the crash reporter: a wrong thread is logged, not thrown. */
public final class CrashGuards {
    public static void check() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Log.d("FirebaseCrashlytics", "Must not be called on a main thread, was called on " + Thread.currentThread().getName() + ".");
        }
    }
}
