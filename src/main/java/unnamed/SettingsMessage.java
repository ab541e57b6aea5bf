/*
 * Message type with an int count and a long time field, whose dynamicMethod answers requests by
 * index for initialization state, message info, new instances, builders, the default instance and
 * a parser.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessage2 {
    private int count = 0;
    private long timeMillis = 0;

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage2 arg1) {
        MessageParser2 defaultInstanceBasedParser;
        // The method code is first mapped to an index; index 1 and anything above 6 fall to the
        // default branch.
        switch (ProtoUtil.toIndex(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objectInfo;
                SettingsMessage defaultInstance;
                objectInfo = new Object[]{"", ""};
                defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objectInfo);
            case 3:
                return new SettingsMessage();
            case 4:
                return new ProtoBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is created lazily with double-checked locking: the volatile field is
                // read once outside the lock and again inside it, so only one LazyMessageParser is
                // stored even when several threads ask at the same time.
                defaultInstanceBasedParser = PARSER;
                if (defaultInstanceBasedParser == null) {
                    synchronized (SettingsMessage.class) {
                        defaultInstanceBasedParser = PARSER;
                        if (defaultInstanceBasedParser == null) {
                            defaultInstanceBasedParser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = defaultInstanceBasedParser;
                        }
                    }
                }

                return defaultInstanceBasedParser;
            default:
                throw null;
        }
    }

    private static volatile MessageParser2 PARSER;
    private static final SettingsMessage DEFAULT_INSTANCE;
    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        GeneratedMessage2.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }
}
