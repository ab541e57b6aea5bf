/*
 * Supplies, through d(), a new DocumentNode from createConfig on each call, so callers never share
 * one instance.
 */
package unnamed;

public final class ConfigSupplier implements h27 {
    public final ConfigValue config;

    public ConfigSupplier(ConfigValue config) {
        this.config = config;
    }

    public static DocumentNode createConfig() {
        return new DocumentNode(new ConfigValue(25), new ConfigValue(24), 22, false);
    }

    @Override
    public final Object d() {
        return createConfig();
    }
}
