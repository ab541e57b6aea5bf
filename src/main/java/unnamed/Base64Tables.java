package unnamed;

public abstract class Base64Tables {
    public static final byte[] standardAlphabet;

    static {
        // Reads the companion instance first, as the encoder calls below rely on it.
        EncodingCompanion companion = EncodingCompanion.INSTANCE;
        // Keeps only the standard alphabet's bytes, where '+' and '/' are characters 62 and 63.
        standardAlphabet = Base64Encoder.of("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // URL-safe alphabet; the result is not kept.
        Base64Encoder.of("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
