/*
 * Builds two static descriptors for one key type; Java runs static initializers in textual order,
 * so RegistryInitializer.initialize() runs between them.
 */
package unnamed;

public abstract class AesGcmSivKeyConfig {

  public static final KeyTypeEntry primitiveWrapper =
      new KeyTypeEntry(
          AesGcmSivKeyProto.class,
          GcmSivKey.class,
          PrimitiveFactories.PRIMITIVE_FACTORY);

  static {
    RegistryInitializer.initialize();
  }

  public static final KeyType keyTemplate =
      new KeyType(
              3,
              GcmSivKey.class,
              "type.googleapis.com/google.crypto.tink.AesGcmSivKey");
}
