/*
 * Adapts a ProviderSource into an OptionsProvider by casting what it provides to OptionsHolder and
 * returning its options.
 */
package unnamed;

public final class ProviderAdapter implements OptionsProvider {
    public final ProviderSource provider;

    public ProviderAdapter(ProviderSource provider) {
        this.provider = provider;
    }

    @Override
    public final DisplayOptionsContract get() {
        return ((OptionsHolder) provider.provide()).getOptions();
    }
}
