package unnamed;

/**
 * Audio offload flags. The two secondary attributes only mean something when formatSupported is
 * true.
 */
public final class OffloadCapability {

    public boolean formatSupported;
    public boolean firstOffloadAttribute;
    public boolean secondOffloadAttribute;

    public OffloadCapability(boolean formatSupported, boolean firstOffloadAttribute, boolean secondOffloadAttribute) {
        this.formatSupported = formatSupported;
        this.firstOffloadAttribute = firstOffloadAttribute;
        this.secondOffloadAttribute = secondOffloadAttribute;
    }

    public boolean isOffloadSupported() {
        // Offload needs format support plus at least one secondary attribute.
        return formatSupported && (secondOffloadAttribute || firstOffloadAttribute);
    }

    public ConfigFlags build() {
        // A secondary attribute without primary support is rejected: the problem is logged and
        // null is returned.
        if (!formatSupported && (firstOffloadAttribute || secondOffloadAttribute)) {
            ApiCompatHelper.log("Secondary offload attribute fields are true but primary isFormatSupported is false");
            return null;
        }
        return new ConfigFlags(this);
    }

    public OffloadCapability() {}
}
