/*
 * Wraps a GeneratedMessageBase by passing it unchanged to MessageWrapperBase.
 */
package unnamed;

public final class MessageBuilderAdapter extends MessageWrapperBase {
    public MessageBuilderAdapter(GeneratedMessageBase message) {
        super(message);
    }
}
