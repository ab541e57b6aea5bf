/*
 * Looks up hidden framework members once, in static initialisers: the ActivityThread class,
 * Activity's mMainThread and mToken fields, and ActivityThread's stop and relaunch methods, each
 * made accessible. A lookup that fails yields null instead of throwing, so callers must expect
 * null members.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The hidden framework members used to recreate an activity on API 26 and 27 and older. */
public final class RecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Must stay above the method fields: static fields initialise in textual order, and method()
     * dereferences activityThreadClass.
     */
    public static final Class activityThreadClass = find();
    public static final Field activityThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    /**
     * Two overloads of performStopActivity are looked up, with and without a String argument; one
     * the platform lacks stays null.
     */
    public static final Method performStopWithReason = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method performStop = method("performStopActivity", IBinder.class, boolean.class);
    public static final Method relaunchMethod = method("requestRelaunchActivity", IBinder.class, java.util.List.class,
            java.util.List.class, int.class, boolean.class, android.content.res.Configuration.class,
            android.content.res.Configuration.class, boolean.class, boolean.class);

    private static Class find() {
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            Field f = Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class... types) {
        try {
            // If find() returned null, this throws a NullPointerException, which the catch also
            // turns into null.
            Method m = activityThreadClass.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }
}
