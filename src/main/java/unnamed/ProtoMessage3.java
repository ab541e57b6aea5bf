/*
 * Generated-message style class whose dynamicMethod branches on an index from
 * ProtoUtil.methodIndex. It returns a marker byte, message info, a new instance, a MessageFactory,
 * the shared default instance or a parser. The static block creates and registers the default
 * instance, and the parser is built lazily once and then cached.
 */
package unnamed;

public final class ProtoMessage3 extends GeneratedMessage2 {
    private SettingsMessage4 field;
    private int bitField;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    private int timeout;
    private static volatile MessageParser2 DEFAULT_INSTANCE_PARSER;
    private static final ProtoMessage3 DEFAULT_INSTANCE;

    public ProtoMessage3() {
        // New instances start with timeout 1000, and the other fields keep their Java defaults.
        timeout = 1000;
    }

    @Override
    public final Object dynamicMethod(final int method, final GeneratedMessage2 other) {
        switch (ProtoUtil.methodIndex(method)) {
            case 0: {
                // Index 0 returns the byte value 1.
                return (byte) 1;
            }
            case 2: {
                final Object[] info = new Object[4];
                info[0] = "";
                info[1] = "";
                info[2] = DefaultValue.verifier;
                info[3] = "";
                return new RawMessageInfo(ProtoMessage3.DEFAULT_INSTANCE, "", info);
            }
            case 3: {
                return new ProtoMessage3();
            }
            case 4: {
                return new MessageFactory(ProtoMessage3.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessage3.DEFAULT_INSTANCE;
            }
            case 6: {
                // The volatile field is read once without a lock and again under the class lock,
                // so only one LazyMessageParser is ever stored even when threads race.
                MessageParser2 parser = ProtoMessage3.DEFAULT_INSTANCE_PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage3.class) {
                        parser = ProtoMessage3.DEFAULT_INSTANCE_PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(ProtoMessage3.DEFAULT_INSTANCE);
                            ProtoMessage3.DEFAULT_INSTANCE_PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Index 1 and any other unlisted index land here, and throw null raises a
            // NullPointerException.
            default: {
                throw null;
            }
        }
    }

    static {
        GeneratedMessage2.registerDefaultInstance(ProtoMessage3.class, DEFAULT_INSTANCE = new ProtoMessage3());
    }
}
