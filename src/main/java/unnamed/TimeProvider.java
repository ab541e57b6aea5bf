/*
 * create wraps the current wall-clock time in milliseconds in a TimeValue.
 */
package unnamed;

public final class TimeProvider {
    public static final TimeProvider INSTANCE = new TimeProvider();

    public static TimeValue create() {
        return new TimeValue(System.currentTimeMillis());
    }
}
