/*
 * Passes the GeneratedMessage2 straight to the ConfigurableBase constructor and adds nothing else.
 */
package unnamed;

public final class ProxyWrapper extends ConfigurableBase {
    public ProxyWrapper(GeneratedMessage2 message) {
        super(message);
    }
}
