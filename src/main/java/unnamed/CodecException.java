package unnamed;

/** Thrown when the device's codecs cannot be queried. */
public final class CodecException extends Exception {
    public CodecException(Throwable cause) {
        super("Failed to query underlying media codecs", cause);
    }
}
