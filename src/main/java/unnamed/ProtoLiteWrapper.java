/*
 * Wraps a generated message by passing it to MessageWrapperBase, adding nothing of its own.
 */
package unnamed;

public final class ProtoLiteWrapper extends MessageWrapperBase {

  public ProtoLiteWrapper(GeneratedMessageBase message) {
    super(message);
  }
}
