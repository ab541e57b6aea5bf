/*
 * Message type whose single shared default instance is built and registered with GeneratedMessage2
 * when the class loads. dynamicMethod answers the base class by an ordinal derived from method,
 * returning a new instance, a builder over the default, the default itself, layout info or a
 * parser created on first request.
 */
package unnamed;

public final class SettingsMessage4 extends GeneratedMessage2 {
    public static final int VERSION_NUMBER = 1;
    private int bitField0_;
    private int value_;

    private static final SettingsMessage4 DEFAULT_INSTANCE;
    static {
        SettingsMessage4 defaultInstance = new SettingsMessage4();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefaultInstance(SettingsMessage4.class, defaultInstance);
    }

    private static volatile MessageParser2 PARSER;

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage2 arg) {
        MessageBuilder6 builder;
        MessageParser2 parser;
        switch (ProtoUtil.toOrdinal(method)) {
            case 0:
                // Ordinal 0 answers with the byte value 1.
                return (byte) 1;
            case 2:
                Object[] objs = {"", "", FieldVerifier.INSTANCE};
                return new MessageLayoutInfo(DEFAULT_INSTANCE, "", objs);
            case 3:
                return new SettingsMessage4();
            case 4:
                builder = new MessageBuilder6(DEFAULT_INSTANCE);
                return builder;
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read without the lock first, then
                // read again under the class lock, so only one parser is created and every thread
                // sees it.
                parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (SettingsMessage4.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new LazyMessageParser(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
            default:
                // Any other ordinal ends in a NullPointerException, since throwing null throws
                // that.
                throw null;
        }
    }
}
