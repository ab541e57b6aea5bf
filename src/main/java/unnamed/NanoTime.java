/*
 * Converts the time since an earlier SystemClock.elapsedRealtimeNanos reading into milliseconds,
 * e.g. 2,500,000 ns gives 2.5.
 */
package unnamed;

import android.os.SystemClock;

public abstract class NanoTime {

    public static final int ZERO = 0;

    public static final double NANOS_TO_MILLIS = 1.0 / Math.pow(10.0, 6.0);

    public static double ELAPSED_MILLIS_SINCE(long earlier) {
        return (double) (SystemClock.elapsedRealtimeNanos() - earlier) * NANOS_TO_MILLIS;
    }
}
