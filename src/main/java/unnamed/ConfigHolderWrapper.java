/*
 * Wraps a GeneratedMessage2 by handing it directly to the ConfigurableBase constructor.
 */
package unnamed;

public final class ConfigHolderWrapper extends ConfigurableBase {
    public ConfigHolderWrapper(GeneratedMessage2 generatedMessage) {
        super(generatedMessage);
    }
}
