/*
 * Builds, once at class load, parameter and key serializers keyed by class and parsers keyed by
 * one shared type URL, and maps a key variant to its output prefix type.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class AeadKeyTemplates {
    public static final ParametersReader kmsAeadKeyTypeInfo;
    public static final ParametersWriter kmsAeadKeyManager;
    public static final KeyWriter secondaryKeyManager;
    public static final ProviderPair secondaryKeyTypeInfo;

    static {
        // Writers pair a class with a serialize function; readers pair the type URL with a parse
        // function.
        ByteSequence typeUrl = AsciiBytes.fromPrintable("type.googleapis.com/google.crypto.tink.KmsAeadKey");
        kmsAeadKeyManager = new ParametersWriter(KmsAeadConfig.class, ParameterFunctions.SERIALIZE);
        kmsAeadKeyTypeInfo = new ParametersReader(typeUrl, ParameterFunctions.PARSE);
        secondaryKeyManager = new KeyWriter(KmsAeadEntry.class, KeyFunctions.SERIALIZE);
        secondaryKeyTypeInfo = new ProviderPair(typeUrl, Function3.PARSE);
    }

    /**
     * PREFIXED maps to PREFIXED and UNPREFIXED to RAW; any other variant raises
     * GeneralSecurityException, which sneakyThrow rethrows so callers need no throws clause for
     * it.
     */
    public static StringQuery toOutputPrefixType(KeyVariant variant) {
        try {
            if (variant == KeyVariant.PREFIXED) {
                return StringQuery.PREFIXED;
            }
            if (variant == KeyVariant.UNPREFIXED) {
                return StringQuery.RAW;
            }
            throw new GeneralSecurityException("Unable to serialize variant: ".concat(variant.displayName));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
