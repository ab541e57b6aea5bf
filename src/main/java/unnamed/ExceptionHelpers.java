/*
 * Static helpers that read or set a window's display cutout mode, cast objects to Android media
 * types, return the empty log session id, and build and throw exceptions. Checked exceptions are
 * rethrown through a generic unchecked cast, so helpers without a throws clause can still raise
 * them. Every throwing helper ends in a throw and never returns normally.
 */
package unnamed;

import android.media.AudioDescriptor;
import android.media.AudioProfile;
import android.media.MediaCodecInfo;
import android.media.metrics.LogSessionId;
import android.os.RemoteException;
import android.view.WindowManager;

public final class ExceptionHelpers {

    public static int getLayoutInDisplayCutoutMode(WindowManager.LayoutParams attributes) {
        return attributes.layoutInDisplayCutoutMode;
    }

    public static AudioDescriptor asAudioDescriptor(Object obj) {
        // These casts pass null through and fail with ClassCastException on any other type.
        return (AudioDescriptor) obj;
    }

    public static AudioProfile asAudioProfile(Object obj) {
        return (AudioProfile) obj;
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint asPerformancePoint(Object obj) {
        return (MediaCodecInfo.VideoCapabilities.PerformancePoint) obj;
    }

    public static LogSessionId noneLogSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static void throwMissingField() throws MissingFieldException {
        try {
            throw new MissingFieldException();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void throwSubfieldNullWithCapacity(int initialCapacity, int fieldNumber, Object value) {
        // Builds the same message as throwSubfieldNull but with a preset builder capacity; a null
        // value prints as "null" here.
        StringBuilder sb = new StringBuilder(initialCapacity);
        sb.append("Source subfield ");
        sb.append(fieldNumber);
        sb.append(" is present but null: ");
        sb.append(value);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwSubfieldNull(int fieldNumber, Object value) {
        // The value's toString is called directly, so a null value raises NullPointerException
        // before the intended exception is built.
        String msg = "Source subfield " + fieldNumber + " is present but null: " + value.toString();
        throw new IllegalStateException(msg);
    }

    public static void throwIntegerValue(long value, Object suffix) throws IntegerRangeException {
        try {
            // The suffix follows the value with no separator; for example, 300 and " out of range"
            // give "Integer value 300 out of range".
            throw new IntegerRangeException("Integer value " + value + suffix);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams attributes, int mode) {
        attributes.layoutInDisplayCutoutMode = mode;
    }

    public static void throwDescriptor(String message) {
        try {
            throw new DescriptorException(message);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void wrapThrowable(Throwable t) {
        throw new WrappedException(15, t);
    }

    public static void throwRemoteException() {
        try {
            throw new RemoteException();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void throwBufferFormat(String msg) {
        try {
            throw new BufferFormatException(msg);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void wrapIllegalState(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
