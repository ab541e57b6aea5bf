package unnamed;

/** The stored data could not be read. */
public class DataCorruptionException extends java.io.IOException {
    public DataCorruptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
