/*
 * Message type whose dynamicMethod maps each request kind to a result: byte 1 for kind 0, then
 * message info, a new instance, a builder, the shared default and a lazily built parser for kinds
 * 2 to 6.
 */
package unnamed;

public final class ProtoMessage6 extends GeneratedMessage2 {
    /**
     * Declared volatile so that a parser published inside the lock is seen fully built by threads
     * that read it without locking.
     */
    private static volatile MessageParser2 PARSER;
    private static final ProtoMessage6 DEFAULT_INSTANCE = new ProtoMessage6();
    private int bitField0;
    private long timestamp;
    private String eventType_ = "";

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage2 arg0) {
        int kind = ProtoUtil.getMethodKind(method);
        switch (kind) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                // Kind 1 and any unknown kind throw NullPointerException through throw null.
                throw null;
            case 2:
                Object[] objects = {"", "", ""};
                ProtoMessage6 instance = DEFAULT_INSTANCE;
                return new RawMessageInfo(instance, "", objects);
            case 3:
                return new ProtoMessage6();
            case 4:
                return new ProtoBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazily create the parser with double-checked locking.
                MessageParser2 localParser = PARSER;
                if (localParser == null) {
                    synchronized (ProtoMessage6.class) {
                        MessageParser2 finalParser = PARSER;
                        if (finalParser == null) {
                            finalParser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = finalParser;
                        }
                        localParser = finalParser;
                    }
                }
                return localParser;
        }
    }

    static {
        // Registration runs at class load, after DEFAULT_INSTANCE has been assigned by its field
        // initializer above.
        GeneratedMessage2.registerDefaultInstance(ProtoMessage6.class, DEFAULT_INSTANCE);
    }
}
