/*
 * Bundles a default message with an extension registry as an immutable value. The registry must
 * not be null, and equality, hash code and toString all use both fields.
 */
package unnamed;

/**
 * A serializer of protos, by an extension registry and a proto to use when parsing.
 */
public final class ProtoSerializer {
    public final GeneratedMessage3 defaultValue;
    public final ExtensionRegistryLite extensionRegistryLite;

    public ProtoSerializer(GeneratedMessage3 defaultValue, ExtensionRegistryLite extensionRegistryLite) {
        this.defaultValue = defaultValue;
        // Only the registry is checked for null; the default message is stored as given.
        if (extensionRegistryLite == null) {
            Assertions.fail("Null extensionRegistryLite");
            throw new NullPointerException();
        }
        this.extensionRegistryLite = extensionRegistryLite;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ProtoSerializer) {
            ProtoSerializer other = (ProtoSerializer) o;
            // Two serializers are equal only when both their default messages and their registries
            // are equal.
            return defaultValue.equals(other.defaultValue) && extensionRegistryLite.equals(other.extensionRegistryLite);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the default message's hash with the constant 1000003 and then XORs the registry's
        // hash, so both fields affect the result.
        return ((defaultValue.hashCode() ^ 1000003) * 1000003) ^ extensionRegistryLite.hashCode();
    }

    @Override
    public final String toString() {
        String valueString = defaultValue.toString();
        int valueLength = valueString.length();
        String extensionString = extensionRegistryLite.toString();
        // The constant 53 is the combined length of "ProtoSerializer{defaultValue=" (29) and ",
        // extensionRegistryLite=" (24), and the final 1 is for the closing brace.
        StringBuilder sb = new StringBuilder(valueLength + 53 + extensionString.length() + 1);
        sb.append("ProtoSerializer{defaultValue=");
        sb.append(valueString);
        sb.append(", extensionRegistryLite=");
        sb.append(extensionString);
        sb.append("}");

        return sb.toString();
    }
}
