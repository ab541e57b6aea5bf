/*
 * Subclass that passes the wrapped message straight to MessageBuilderBase and adds nothing.
 */
package unnamed;

public final class ProtoStateWrapper extends MessageBuilderBase {
    public ProtoStateWrapper(final WrappedMessage wrappedMessage) {
        super(wrappedMessage);
    }
}
