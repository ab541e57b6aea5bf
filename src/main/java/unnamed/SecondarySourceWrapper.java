/*
 * Passes a secondary config to ConfigurableBase and adds no behavior.
 */
package unnamed;

public final class SecondarySourceWrapper extends ConfigurableBase {

	public SecondarySourceWrapper(GeneratedMessage2 secondaryConfig) {
		super(secondaryConfig);
	}
}
