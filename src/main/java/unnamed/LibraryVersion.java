/*
 * An immutable pair of an optional library name and a required version string, with equality,
 * hashing and text form built from both fields.
 */
package unnamed;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        if (version == null) {
            // A null version is rejected here, so equals and hashCode call version methods without
            // checks, while libraryName may stay null.
            Assertions.throwNullPointer("Null version");
            throw null;
        } else {
            this.version = version;
        }
    }

    @Override
    public final boolean equals(Object o) {
        boolean ret = true;
        if (o != this) {
            if (o instanceof LibraryVersion) {
                LibraryVersion other = (LibraryVersion)o;
                ret = (this.libraryName == null ? other.libraryName == null : this.libraryName.equals(other.libraryName)) && this.version.equals(other.version);
            } else {
                ret = false;
            }
        }

        return ret;
    }

    @Override
    public final int hashCode() {
        // The name hash, or 0 when the name is null, is mixed with the version hash through the
        // constant 1000003, so equal objects hash alike.
        return (((this.libraryName == null ? 0 : this.libraryName.hashCode()) ^ 1000003) * 1000003 ^ this.version.hashCode());
    }

    @Override
    public final String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
