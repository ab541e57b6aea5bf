/*
 * Protocol-buffer-style message with three int fields and a repeated values list. A static default
 * instance is registered when the class loads. dynamicMethod answers the runtime's requests for
 * message info, instances, a builder over the default instance and a lazily created shared parser.
 */
package unnamed;

public final class RepeatedIntMessage extends GeneratedMessage2 {
    private static final RepeatedIntMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private int flagsA_;
    private int flagsB_;
    private int flagsC_;
    /**
     * Values start as the shared ProtoLists.EMPTY list rather than a list of their own.
     */
    private ProtoList values_ = ProtoLists.EMPTY;

    static {
        // Building and registering the default instance in the static initializer means it exists
        // before dynamicMethod can be called.
        RepeatedIntMessage repeatedIntMessage = new RepeatedIntMessage();
        DEFAULT_INSTANCE = repeatedIntMessage;
        GeneratedMessage2.registerDefaultInstance(RepeatedIntMessage.class, repeatedIntMessage);
    }

    // Dispatches the generated-message operation selected by i.
    @Override
    public final Object dynamicMethod(int i, GeneratedMessage2 message) {
        // The nested checks act as a switch on the mapped index. 0 returns the byte 1, 2 message
        // info, 3 a new message, 4 a builder, 5 the default instance and 6 the parser. Index 1 and
        // every other value throw.
        int index = Helpers.methodIndex(i);
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        if (index != 6) {
                            throw null;
                        }
                        // The parser is lazily created once through double-checked locking on the
                        // volatile PARSER field.
                        MessageParser2 parser = PARSER;
                        if (parser == null) {
                            synchronized (RepeatedIntMessage.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                    return new RepeatedIntMessageBuilder(DEFAULT_INSTANCE);
                }
                return new RepeatedIntMessage();
            }
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
        }
        return (byte) 1;
    }

    private static volatile MessageParser2 PARSER;
}
