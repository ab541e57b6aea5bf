package unnamed;

public final class WrappedSession extends ConfigurableBase {
    /**
     * Passes the given message straight to the ConfigurableBase constructor.
     */
    public WrappedSession(GeneratedMessage2 generatedMessage2) {
        super(generatedMessage2);
    }
}
