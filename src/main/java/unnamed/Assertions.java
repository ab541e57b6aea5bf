package unnamed;

import android.util.Log;

import com.google.android.material.slider.LabelFormatter;

/**
 * Failed checks, and small callbacks that need no target (kind picks the role).
 */
public final class Assertions implements LabelFormatter {
    public final int kind;

    public Assertions(int kind) {
        this.kind = kind;
    }

    /**
     * A check failed: the caller cannot go on.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    /**
     * Something went wrong that the caller recovers from; it is logged.
     */
    public static void warn(String message, Throwable error) {
        Log.w("Assertions", message, error);
    }

    /**
     * Kind 18: the vectorize colour-count slider shows its value as a whole number.
     */
    @Override
    public final String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }
}
