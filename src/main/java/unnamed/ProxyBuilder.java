/*
 * Adds no behaviour of its own; the constructor passes the message to MessageBuilder2.
 */
package unnamed;

public final class ProxyBuilder extends MessageBuilder2 {
    public ProxyBuilder(BuiltMessage message) {
        super(message);
    }
}
