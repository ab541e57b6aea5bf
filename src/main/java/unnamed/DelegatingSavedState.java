/*
 * Adds no behaviour of its own; it passes the given schema straight to MessageBuilder.
 */
package unnamed;

public final class DelegatingSavedState extends MessageBuilder {
    public DelegatingSavedState(ProtoSchema messageSchema) {
        super(messageSchema);
    }
}
