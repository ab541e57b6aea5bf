/*
 * Passes the given message to ConfigurableBase and adds nothing else.
 */
package unnamed;

public final class GuardedHolder extends ConfigurableBase {
    public GuardedHolder(GeneratedMessage2 message) {
        super(message);
    }
}
