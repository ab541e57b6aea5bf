/*
 * Passes a source config to ConfigurableBase and adds no behavior.
 */
package unnamed;

public final class PrimarySourceWrapper extends ConfigurableBase {

	public PrimarySourceWrapper(GeneratedMessage2 sourceConfig) {
		super(sourceConfig);
	}
}
