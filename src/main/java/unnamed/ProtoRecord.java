/*
 * Protocol-buffer-style message with name and description string fields. A static default instance
 * is registered when the class loads. dynamicMethod serves the runtime's requests for message
 * info, new instances, builders, the default instance and a lazily shared parser.
 */
package unnamed;

public final class ProtoRecord extends GeneratedMessageBase {
    private static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();
    private int bitField0_;
    private String name_ = "";
    private String description_ = "";

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoRecord.class, DEFAULT_INSTANCE);
    }

    public final String getName() {
        return this.name_;
    }

    // Dispatches the generated-message operation selected by i.
    @Override
    public final Object dynamicMethod(int i) {
        // The selector is shifted down by one. So i of 1 returns the byte 1, and i of 3 to 7 reach
        // cases 2 to 6. An i of 2, or any value outside 1 to 7, reaches default, and throw null
        // raises a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoRecord();
            case 4:
                return new DefaultInstanceProxy(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                // Double-checked initialization: an unlocked first read, then a recheck under the
                // class lock. This makes racing threads end up with a single LazyParser.
                if (messageParser == null) {
                    synchronized (ProtoRecord.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    /**
     * Volatile so that the unlocked read in dynamicMethod sees a fully built parser.
     */
    private static volatile MessageParser PARSER;
}
