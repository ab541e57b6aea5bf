/*
 * Immutable value holder for an application's identifier, version, display version, installation
 * UUID and development platform details, with value-based equals, hashCode and toString. equals
 * and hashCode dereference identifier and version directly, so those two must be non-null. The
 * other four fields may be null and are compared null-safely.
 */
package unnamed;

public final class ApplicationInfo2 extends ApplicationData {
    public final String identifier;
    public final String version;
    public final String displayVersion;
    public final String installationUuid;
    public final String developmentPlatform;
    public final String developmentPlatformVersion;

    public ApplicationInfo2(String identifier, String version, String displayVersion, String installationUuid, String developmentPlatform, String developmentPlatformVersion) {
        this.identifier = identifier;
        this.version = version;
        this.displayVersion = displayVersion;
        this.installationUuid = installationUuid;
        this.developmentPlatform = developmentPlatform;
        this.developmentPlatformVersion = developmentPlatformVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        // Scratch variable reused for each nullable field in the chained comparison below.
        String value;
        if (obj == this) {
            return true;
        }
        if (obj instanceof ApplicationData) {
            ApplicationInfo2 applicationInfo2 = (ApplicationInfo2) ((ApplicationData) obj);
            // Fields are compared in declaration order and the chain stops at the first mismatch;
            // a null field equals only a null field.
            if (this.identifier.equals(applicationInfo2.identifier) && this.version.equals(applicationInfo2.version) && ((value = this.displayVersion) != null ? value.equals(applicationInfo2.displayVersion) : applicationInfo2.displayVersion == null) && ((value = this.installationUuid) != null ? value.equals(applicationInfo2.installationUuid) : applicationInfo2.installationUuid == null) && ((value = this.developmentPlatform) != null ? value.equals(applicationInfo2.developmentPlatform) : applicationInfo2.developmentPlatform == null)) {
                String ownVersion = this.developmentPlatformVersion;
                String otherVersion = applicationInfo2.developmentPlatformVersion;
                if (ownVersion != null ? ownVersion.equals(otherVersion) : otherVersion == null) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs in a field hash (0 for null) and multiplies by 1000003, wrapping on
        // overflow.
        int xor = ((this.identifier.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
        // -721379959 is 1000003 times 1000003 wrapped to 32 bits, so this line applies two mixing
        // rounds, as if a field hashing to 0 sat between displayVersion and installationUuid.
        int hashCode = ((xor * 1000003) ^ (this.displayVersion == null ? 0 : this.displayVersion.hashCode())) * (-721379959);
        String uuid = this.installationUuid;
        int hashCode2 = ((hashCode ^ (uuid == null ? 0 : uuid.hashCode())) * 1000003) ^ (this.developmentPlatform == null ? 0 : this.developmentPlatform.hashCode());
        String platformVersion = this.developmentPlatformVersion;
        return (hashCode2 * 1000003) ^ (platformVersion != null ? platformVersion.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The organization entry is fixed text reading null, since this class has no such field.
        return StringBuilderUtils.appendAndFinish(new StringBuilder("Application{identifier=").append(this.identifier).append(", version=").append(this.version)
                .append(", displayVersion=").append(this.displayVersion).append(", organization=null, installationUuid=").append(this.installationUuid)
                .append(", developmentPlatform=").append(this.developmentPlatform).append(", developmentPlatformVersion="), this.developmentPlatformVersion, "}");
    }
}
