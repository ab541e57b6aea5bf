/*
 * Holds three boolean flags copied from an OffloadCapability builder when constructed, and DEFAULT
 * is built from a new builder. Two instances are equal only when both are exactly ConfigFlags and
 * all three flags match. The hash gives each flag its own bit, so it ranges from 0 to 7.
 */
package unnamed;

public final class ConfigFlags {
    public static final ConfigFlags DEFAULT = new OffloadCapability().build();
    public final boolean cacheEnabled;
    public final boolean debugEnabled;
    public final boolean verboseEnabled;

    public ConfigFlags(OffloadCapability builder) {
        this.cacheEnabled = builder.isFormatSupported;
        this.debugEnabled = builder.hasSecondaryAttributeB;
        this.verboseEnabled = builder.hasSecondaryAttributeC;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class otherClass = obj.getClass();
        Class ownClass = ConfigFlags.class;
        if (ownClass != otherClass) {
            return false;
        }
        ConfigFlags flags = (ConfigFlags) obj;
        return this.cacheEnabled == flags.cacheEnabled
                && this.debugEnabled == flags.debugEnabled
                && this.verboseEnabled == flags.verboseEnabled;
    }

    @Override
    public final int hashCode() {
        // Example: cache on, debug off and verbose on give 4 + 0 + 1 = 5, and each of the eight
        // flag combinations hashes to a different value.
        return (this.cacheEnabled ? 4 : 0)
                + (this.debugEnabled ? 2 : 0)
                + (this.verboseEnabled ? 1 : 0);
    }
}
