package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.slider.LabelFormatter;
import com.obritra.session.SessionManager;

/**
 * Failed checks, and small callbacks that need no target (kind picks the role).
 */
public final class Assertions implements LabelFormatter, OnCompleteListener {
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
     * Kind 15: the messaging token asked for at sign-in is passed to the session.
     */
    @Override
    public final void onComplete(Task task) {
        SessionManager.onMessagingTokenResult(task);
    }

    /**
     * Kind 18: the vectorize colour-count slider shows its value as a whole number.
     */
    @Override
    public final String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }
}
