/*
 * Message class holding an optional settings submessage and an int mode. A default instance is
 * created and registered when the class loads. dynamicMethod then hands the runtime what it asks
 * for by ordinal: the initialized flag, the message info table, new instances, builders, the
 * default instance and a shared parser.
 */
package unnamed;

public final class ProtoConfig extends GeneratedMessage2 {
    private static final ProtoConfig DEFAULT_INSTANCE;
    private static volatile MessageParser2 PARSER;
    private int bitField0;
    private MessageSettings settings;
    private int mode;

    static {
        ProtoConfig protoConfig = new ProtoConfig();
        DEFAULT_INSTANCE = protoConfig;
        GeneratedMessage2.registerDefaultInstance(ProtoConfig.class, protoConfig);
    }

    public static MessageBuilder4 newBuilder() {
        return (MessageBuilder4) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setSettings(MessageSettings messageSettings) {
        this.settings = messageSettings;
        // Bit 0 of bitField0 records that settings were set explicitly; setMode changes no
        // presence bit.
        this.bitField0 |= 1;
    }

    public final void setMode(int i) {
        this.mode = i;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage2 generatedMessageLite) {
        // Ordinal 0 answers with byte 1; ordinal 1 and any unknown ordinal reach the default
        // branch and throw a NullPointerException.
        switch (ProtoUtil.ordinal(i)) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new MessageInfoTable(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            }
            case 3: {
                return new ProtoConfig();
            }
            case 4: {
                return new MessageBuilder4(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: PARSER is volatile, so a parser built inside the lock is
                // published safely and built at most once.
                MessageParser2 protoConfig = PARSER;
                if (protoConfig == null) {
                    synchronized (ProtoConfig.class) {
                        protoConfig = PARSER;
                        if (protoConfig == null) {
                            protoConfig = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = protoConfig;
                        }
                    }
                }
                return protoConfig;
            }
            default:
                throw null;
        }
    }

    public final MessageSettings getSettings() {
        MessageSettings messageSettings = this.settings;
        // An unset settings field reads as the MessageSettings default instance rather than null.
        return messageSettings == null ? MessageSettings.getDefaultInstance() : messageSettings;
    }
}
