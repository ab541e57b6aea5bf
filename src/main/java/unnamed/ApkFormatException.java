package unnamed;

/** Thrown when a file is not a well-formed APK. */
public final class ApkFormatException extends Exception {
    public ApkFormatException(String message) {
        super(message);
    }
}
