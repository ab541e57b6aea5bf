/*
 * A protobuf-lite style message whose generated dynamicMethod answers numbered requests with its
 * metadata, new instances, a builder proxy, the shared default instance, or a lazily created
 * parser. It holds a presence bit field and an initialized flag.
 */
package unnamed;

public final class ProtoMessage5 extends GeneratedMessageBase {
    private int bitField0;
    private boolean initialized;
    private static final ProtoMessage5 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        // The default instance is created and registered with the base class during class loading,
        // before any dynamicMethod call can ask for it.
        ProtoMessage5 defaultInstance = new ProtoMessage5();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage5.class, defaultInstance);
    }

    public static ProtoMessage5 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Request numbers start at 1, so request 1 maps to case 0 and request 7 to the parser.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ProtoMessage5();
            case 4:
                return new DefaultInstanceProxy(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read without the lock, then
                // rechecked under it, so concurrent first calls store a single parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage5.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
    }

    public final boolean isInitialized() {
        return this.initialized;
    }
}
