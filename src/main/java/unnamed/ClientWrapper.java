/*
 * Wraps a generated message by handing it unchanged to MessageWrapperBase.
 */
package unnamed;

public final class ClientWrapper extends MessageWrapperBase {
    public ClientWrapper(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
