/*
 * Message holding a payload, an index and a size, with one shared default instance and a lazily
 * built parser. dynamicMethod maps operation ordinals to the objects the base class asks for, and
 * parseFrom and newBuilder both go through the default instance.
 */
package unnamed;

public final class PayloadMessage extends GeneratedMessage2 {
    private static volatile MessageParser2 PARSER;
    private static final PayloadMessage DEFAULT_INSTANCE = new PayloadMessage();
    /**
     * Bit 0 records that a payload was set; setIndex leaves the bits untouched.
     */
    private int bitField;
    private Payload payload_;
    private int index_;
    private int size_;

    public final void setPayload(Payload payload) {
        this.payload_ = payload;
        this.bitField |= 1;
    }

    public final void setIndex(int index) {
        this.index_ = index;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage2 argument) {
        // Ordinal 0 gives byte 1, 2 the message info, 3 a fresh instance, 4 a builder, 5 the
        // default and 6 the parser; others throw NullPointerException.
        switch (ProtoUtil.toMethodOrdinal(method)) {
            case 0:
                return (byte) 1;
            case 2:
                return new GeneratedMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new PayloadMessage();
            case 4:
                return new ResourceWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field lets the unlocked read see a fully
                // built parser, and the locked recheck creates at most one.
                MessageParser2 parser = PARSER;
                if (parser == null) {
                    synchronized (PayloadMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, because static initializers execute in textual
        // order.
        GeneratedMessage2.registerDefaultInstance(PayloadMessage.class, DEFAULT_INSTANCE);
    }

    public final Payload getPayload() {
        Payload payload = this.payload_;
        // An unset payload reads as Payload's default instance.
        return payload == null ? Payload.getDefaultInstance() : payload;
    }

    public final int getIndex() {
        return this.index_;
    }

    public final int getSize() {
        return this.size_;
    }

    public static PayloadMessage parseFrom(ByteString2 byteString, ExtensionRegistry registry) {
        return (PayloadMessage) GeneratedMessage2.parseFrom(DEFAULT_INSTANCE, byteString, registry);
    }

    public static ResourceWrapper newBuilder() {
        return (ResourceWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    public static PayloadMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
