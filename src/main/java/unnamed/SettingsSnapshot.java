/*
 * Copies a builder's three flags and level into final fields. The static block runs build on a
 * fresh builder when the class initializes.
 */
package unnamed;

public final class SettingsSnapshot {
	public final boolean enabled;
	public final boolean verbose;
	public final boolean strict;
	public final int level;

	static {
		new SettingsBuilder().build();
	}

	public SettingsSnapshot(SettingsBuilder builder) {
		this.enabled = builder.enabled;
		this.verbose = builder.verbose;
		this.strict = builder.strict;
		this.level = builder.level;
	}
}
