/*
 * Wraps one PRequestContext and takes its equality, hash and string form from that value.
 */
package unnamed;

public final class ExternalPrivacyContext extends PrivacyContext {
    public final PRequestContext prequest;

    public ExternalPrivacyContext(PRequestContext requestContext) {
        this.prequest = requestContext;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PrivacyContext) {
            // The wrapped value must be non-null, since its equals is called directly.
            return this.prequest.equals(((ExternalPrivacyContext) (PrivacyContext) obj).prequest);
        }
        return false;
    }

    public final int hashCode() {
        // XOR with 1000003 keeps the same hash scheme as the other value classes; a wrapped hash
        // of 0 gives 1000003.
        return this.prequest.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "ExternalPrivacyContext{prequest=" + this.prequest + "}";
    }
}
