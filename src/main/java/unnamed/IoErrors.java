package unnamed;

import java.io.IOException;

/** Throws an IOException from code that does not declare it. */
public final class IoErrors {
    public static void throwIOException(String message) {
        IoErrors.<RuntimeException>sneakyThrow(new IOException(message));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
