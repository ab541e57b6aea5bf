/*
 * Declares static Tink descriptors for the KMS envelope AEAD key type. The static block comes
 * first in the class, so CryptoRegistry.initialize runs before these constants are built.
 */
package unnamed;

public abstract class KmsEnvelopeKeyRegistry {
    static {
        CryptoRegistry.initialize();
    }

    public static final KeyType KMS_ENVELOPE_KEY_TYPE = new KeyType(3, KmsEnvelopeAeadKeyData.class, "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey");

    public static final SerializationFormat AEAD_PRIMITIVE_TYPE = SerializationFormat.protoSerialization;

    public static final KeyTypeEntry KMS_KEY_REGISTRY_ENTRY =
            new KeyTypeEntry(
                    KmsEnvelopeAeadKeyProto.class,
                    KmsEnvelopeAeadKeyData.class,
                    KeyFunction.identityFunction
            );
}
