/*
 * Adds nothing to ConfigurableBase and only passes its argument to the superclass constructor.
 */
package unnamed;

public final class ProxyNotifier extends ConfigurableBase {
    public ProxyNotifier(GeneratedMessage2 generatedMessage2) {
        super(generatedMessage2);
    }
}
