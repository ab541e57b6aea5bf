/*
 * Wraps a generated message without adding anything to MessageWrapperBase.
 */
package unnamed;

public final class ForwardingSourceWrapper extends MessageWrapperBase {
    public ForwardingSourceWrapper(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
