/*
 * Serves as a Firebase ComponentFactory that builds one of TransportRegistrar's components, chosen
 * by kind, and as an OnFailureListener that ignores failures. Its static members expose newer
 * platform fields and casts, plus methods that always throw, each building its message from the
 * arguments in a fixed order. The IOException, FileNotFoundException and GeneralSecurityException
 * helpers go through sneakyThrow, so they need no throws clause. MalformedDataException and
 * InvalidDataException are declared instead.
 */
package unnamed;

import android.content.pm.ApkChecksum;
import android.content.res.Configuration;
import android.media.AudioFocusRequest;
import android.view.WindowInsets;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

public final class TransportComponentProvider implements ComponentFactory<Object>, OnFailureListener {
    /**
     * Selects the component for create: 1 picks index 2, 2 picks index 1, and any other value
     * picks index 0.
     */
    public final int kind;

    public TransportComponentProvider(int kind) {
        this.kind = kind;
    }

    public static int getFontWeightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }

    public static ApkChecksum toApkChecksum(Object obj) {
        return (ApkChecksum) obj;
    }

    public static AudioFocusRequest toAudioFocusRequest(Object obj) {
        return (AudioFocusRequest) obj;
    }

    /**
     * Returns the platform's shared consumed-insets constant.
     */
    public static WindowInsets consumedInsets() {
        return WindowInsets.CONSUMED;
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    /**
     * capacity only sizes the builder: for example, size -3 gives "serialized size must be
     * non-negative, was -3".
     */
    public static void throwNegativeSerializedSize(int capacity, int size) {
        String message = new StringBuilder(capacity).append((Object) "serialized size must be non-negative, was ").append(size)
                .toString();
        throw new IllegalStateException(message);
    }

    /**
     * The message runs prefix, first, part1, second, part2: for example, "from ", 5, " to ", 2 and
     * "" give "from 5 to 2".
     */
    public static void throwIndexOutOfBounds(int first, int second, Object part1, Object part2, String prefix) {
        throw new IndexOutOfBoundsException(new StringBuilder(prefix).append(first).append(part1).append(second).append(part2).toString());
    }

    /**
     * The argument order differs from the message order, which is part1, part2, first, part3,
     * second.
     */
    public static void throwIllegalArgumentWithInts(Object part1, Object part2, int first, Object part3, int second) {
        String message = "" + part1 + part2 + first + part3 + second;
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentWithPrefix(Object part1, Object part2, String prefix) {
        String message = new StringBuilder(prefix).append(part1).append(part2).toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * The IOException is caught at once and rethrown through sneakyThrow, so callers still receive
     * an IOException although this method declares none.
     */
    public static void throwIoException(Object detail, String prefix) {
        try {
            throw new IOException(new StringBuilder(prefix).append(detail).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    public static void throwIllegalArgumentWithParts(String prefix, Object part1, Object part2, Object part3) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(part1).append(part2).append(part3).toString());
    }

    /**
     * The caller's builder is changed by both appends before the throw.
     */
    public static void throwIllegalArgumentFromBuilder(StringBuilder builder, Object part1, Object part2) {
        builder.append(part1);
        builder.append(part2);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwMalformedData() throws MalformedDataException {
        throw new MalformedDataException();
    }

    public static void throwFileNotFound(Object detail, String prefix) {
        try {
            throw new FileNotFoundException(new StringBuilder(prefix).append(detail).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwInvalidData(String message) throws InvalidDataException {
        throw new InvalidDataException(message);
    }

    public static void throwGeneralSecurity(String message) {
        try {
            throw new GeneralSecurityException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Failures reported to this listener are dropped.
     */
    @Override
    public void onFailure(Exception e) {}

    /**
     * A new TransportRegistrar is built on every call, and the chosen component's factory creates
     * the object from the same container.
     */
    @Override
    public Object create(ComponentContainer container) {
        // The registrar's factories, in its order: the transport factory, then the legacy and the
        // current backend's.
        return new TransportRegistrar().getComponents().get(kind == 1 ? 2 : kind == 2 ? 1 : 0).getFactory().create(container);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so thrown passes unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), since
        // nothing is ever returned.
        throw (T) thrown;
    }

    public static void throwRuntimeException(String message) {
        throw new RuntimeException(message);
    }
}
