/*
 * Adds nothing to ConfigurableBase and only passes the message to its constructor.
 */
package unnamed;

public final class DelegatingWrapper extends ConfigurableBase {
    public DelegatingWrapper(final MessageBase messageBase) {
        super(messageBase);
    }
}
