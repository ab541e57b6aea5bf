package unnamed;

/**
 * Audio offload flags. The two secondary attributes only mean something when isFormatSupported is
 * true.
 */
public final class OffloadCapability {

    public boolean isFormatSupported;
    public boolean hasSecondaryAttributeB;
    public boolean hasSecondaryAttributeC;

    public OffloadCapability(boolean isFormatSupported, boolean hasSecondaryAttributeB, boolean hasSecondaryAttributeC) {
        this.isFormatSupported = isFormatSupported;
        this.hasSecondaryAttributeB = hasSecondaryAttributeB;
        this.hasSecondaryAttributeC = hasSecondaryAttributeC;
    }

    public boolean isOffloadSupported() {
        // Offload needs format support plus at least one secondary attribute.
        return isFormatSupported && (hasSecondaryAttributeC || hasSecondaryAttributeB);
    }

    public ConfigFlags build() {
        // A secondary attribute without primary support is rejected with an IllegalStateException.
        if (!isFormatSupported && (hasSecondaryAttributeB || hasSecondaryAttributeC)) {
            ApiCompatHelper.throwIllegalState("Secondary offload attribute fields are true but primary isFormatSupported is false");
            return null;
        }
        return new ConfigFlags(this);
    }

    public OffloadCapability() {}
}
