/*
 * Holds static helpers that read and write Configuration.colorMode, cast to ImageDecoder.Source or
 * OnBackInvokedDispatcher, and always throw, each building its message from the arguments. As a
 * LoadResult, its cancel does nothing. As an ObjectConstructor, each construct call returns a new
 * empty ArrayList, so no two callers share one.
 */
package unnamed;

import android.content.res.Configuration;
import android.window.OnBackInvokedDispatcher;

import java.util.ArrayList;

public final class ApiCompatHelper implements LoadResult, ObjectConstructor {
    public static int getColorMode(Configuration config) {
        return config.colorMode;
    }

    public static android.graphics.ImageDecoder.Source toImageDecoderSource(Object obj) {
        return (android.graphics.ImageDecoder.Source)obj;
    }

    public static OnBackInvokedDispatcher toOnBackInvokedDispatcher(Object o) {
        return (OnBackInvokedDispatcher)o;
    }

    public static void setColorMode(Configuration config, int mode) {
        config.colorMode = mode;
    }

    public static void throwAssertionError(Object message) {
        throw new AssertionError(message);
    }

    public static void throwIllegalArgumentWithArgs(Object arg1, Object arg2, Object arg3, Object arg4) {
        // The concatenation turns null arguments into "null" rather than failing.
        throw new IllegalArgumentException("" + arg1 + arg2 + arg3 + arg4);
    }

    public static void throwIllegalArgument(String msg) {
        throw new IllegalArgumentException(msg);
    }

    public static void throwIllegalArgumentWithChar(String prefix, int length, int charCode) {
        // charCode is appended as a character, not a number: for example, prefix "len ", 3 and 41
        // give "len 3)".
        throw new IllegalArgumentException(new StringBuilder(prefix).append(length).append(((char)charCode)).toString());
    }

    public static void throwIllegalArgumentFromBuilder(StringBuilder sb, Object obj) {
        // The caller's builder is changed by this append and keeps the change.
        sb.append(obj);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalArgumentFromObject(Object obj) {
        // A null obj fails here with a NullPointerException instead.
        throw new IllegalArgumentException(obj.toString());
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    @Override
    public void cancel() {
    }

    @Override
    public Object construct() {
        return new ArrayList();
    }
}
