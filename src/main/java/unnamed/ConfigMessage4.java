/*
 * Message type with one default instance, which is created and registered under this class when
 * the class loads. dynamicMethod maps a request ordinal to the result: a flag byte, message info,
 * a new instance, a builder on the default, the default itself, or a parser that is built lazily
 * and shared.
 */
package unnamed;

public final class ConfigMessage4 extends GeneratedMessage2 {
    private static final ConfigMessage4 DEFAULT_INSTANCE;
    private static volatile MessageParser2 PARSER;
    private int zza;
    private int zzb;
    private long zzc = -1L;

    static {
        ConfigMessage4 configMessage4 = new ConfigMessage4();
        DEFAULT_INSTANCE = configMessage4;
        // The same object is stored in DEFAULT_INSTANCE and registered, so both refer to one
        // default.
        GeneratedMessage2.registerDefaultInstance(ConfigMessage4.class, configMessage4);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage2 other) {
        MessageParser2 parser;
        // Ordinal 1 and any value without a case fall through to default, where throw null raises
        // a NullPointerException.
        switch (EnumIndex.ordinalOf(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", DefaultValue.VERIFIER, ""});
            case 3:
                return new ConfigMessage4();
            case 4:
                return new MessageBuilder6(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The volatile field is read once without the lock and checked again inside it, so
                // two threads that race here still install a single parser.
                MessageParser2 current = PARSER;
                if (current != null) {
                    return current;
                }
                synchronized (ConfigMessage4.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new LazyMessageParser(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
