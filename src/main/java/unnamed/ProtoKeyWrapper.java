/*
 * Pairs a KeyFormat with KeyData after checking that the key bytes are exactly as long as the
 * format's key size. It reports no id requirement and gives the format as its primitive.
 */
package unnamed;

/**
 * A key built from a KeyFormat and KeyData whose size matches it.
 */
public final class ProtoKeyWrapper extends HexUtil {
    public final KeyFormat format;
    public final KeyData keyData;

    public ProtoKeyWrapper(KeyFormat keyFormat, KeyData keyData) {
        this.format = keyFormat;
        this.keyData = keyData;
    }

    public static ProtoKeyWrapper create(
            KeyFormat keyFormat, KeyData keyData) {
        // The raw byte count must equal the format's size, e.g. a key size of 32 with 16 bytes of
        // data is reported as "Key size mismatch".
        if (keyFormat.keySize != ((KeyBytes) keyData.value).bytes.length) {
            TransportComponentProvider.throwGeneralSecurity("Key size mismatch");
            return null;
        }
        return new ProtoKeyWrapper(keyFormat, keyData);
    }

    @Override
    public final Integer getIdRequirement() {
        // No id requirement is attached to this key.
        return null;
    }

    @Override
    public final Primitive getPrimitive() {
        // The stored format is what is handed out as the primitive.
        return format;
    }
}
