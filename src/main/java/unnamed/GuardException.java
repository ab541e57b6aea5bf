package unnamed;

/** The event store's guard could not be entered. */
public class GuardException extends Exception {
    public GuardException(String message, Throwable cause) {
        super(message, cause);
    }
}
