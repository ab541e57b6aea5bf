package unnamed;

/** A failure reported by a credential provider. */
public class ProviderError extends Exception {
    public ProviderError(String message) {
        super(message);
    }
}
