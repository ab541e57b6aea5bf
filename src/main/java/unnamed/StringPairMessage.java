/*
 * Protocol-buffer-style message with two string fields that start empty, plus a bit field. The
 * static block registers the shared default instance. dynamicMethod answers each ordinal returned
 * by Utils2.methodOrdinal with a byte value, message info, a new instance, a builder, the default
 * instance or the parser.
 */
package unnamed;

public final class StringPairMessage extends GeneratedMessage2 {
    private static final StringPairMessage DEFAULT_INSTANCE = new StringPairMessage();
    private int bitField0;
    private String firstValue = "";
    private String secondValue = "";
    /**
     * Volatile so that the double-checked locking in case 6 publishes a fully built parser; at
     * most one LazyMessageParser is ever stored.
     */
    private static volatile MessageParser2 PARSER;

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage2 arg1) {
        switch(Utils2.methodOrdinal(methodToInvoke)) {
            case 0: {
                return Byte.valueOf((byte) 1);
            }
            case 2: {
                return new RawMessageInfo(StringPairMessage.DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            }
            case 3: {
                return new StringPairMessage();
            }
            case 4: {
                return new ProtoBuilder2(StringPairMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return StringPairMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser2 parser = StringPairMessage.PARSER;
                if(parser == null) {
                    synchronized(StringPairMessage.class) {
                        parser = StringPairMessage.PARSER;
                        if(parser == null) {
                            parser = new LazyMessageParser(StringPairMessage.DEFAULT_INSTANCE);
                            StringPairMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Ordinal 1 and any unlisted ordinal end here, where throw null raises a
            // NullPointerException.
            default: {
                throw null;
            }
        }
    }

    static {
        GeneratedMessage2.registerDefaultInstance(StringPairMessage.class, StringPairMessage.DEFAULT_INSTANCE);
    }
}
