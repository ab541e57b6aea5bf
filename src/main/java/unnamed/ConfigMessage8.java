/*
 * Holds a protocol-buffer style message with a header, raw source bytes and a version. It is built
 * around one default instance, which the static block creates and registers with
 * GeneratedMessage2. Parsing and builders both start from that instance. dynamicMethod answers the
 * base class's requests for a new message, a builder, the default instance or a lazily made
 * parser.
 */
package unnamed;

public final class ConfigMessage8 extends GeneratedMessage2 {

    private static final ConfigMessage8 DEFAULT_INSTANCE;
    private static volatile MessageParser2 PARSER;
    private int bitField0;
    private Header header;
    /**
     * Starts as ByteString2.EMPTY rather than null, and setSourceBytes keeps it non-null by
     * rejecting null.
     */
    private ByteString2 sourceBytes = ByteString2.EMPTY;
    private int version;

    public static ConfigMessage8 parseFrom(ByteString2 bytes, ExtensionRegistryLite registry) {
        return (ConfigMessage8) GeneratedMessage2.parseFrom(DEFAULT_INSTANCE, bytes, registry);
    }

    public static ConfigBuilder newBuilder() {
        return (ConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageParser2 parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final Header getHeader() {
        Header header = this.header;
        // An unset header reads as Header's default instance, so this getter does not return null.
        return header == null ? Header.getDefaultInstance() : header;
    }

    public final ByteString2 getSourceBytes() {
        return this.sourceBytes;
    }

    public final void setHeader(Header header2) {
        this.header = header2;
        // Bit 0 of bitField0 records that a header was set, separately from the header value
        // itself.
        this.bitField0 |= 1;
    }

    public final void setSourceBytes(ByteString2 bytes) {
        // getClass() throws NullPointerException on a null argument before the field is touched.
        bytes.getClass();
        this.sourceBytes = bytes;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage2 generatedMessage2) {
        switch (ProtoUtil.toMethodOrdinal(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ConfigMessage8();
            case 4:
                return new ConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile read skips the lock once PARSER exists, and
                // the second read inside the lock stops two threads from each creating a parser.
                MessageParser2 parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigMessage8.class) {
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

    public final int getVersion() {
        return this.version;
    }

    static {
        ConfigMessage8 configMessage8 = new ConfigMessage8();
        DEFAULT_INSTANCE = configMessage8;
        GeneratedMessage2.registerDefaultInstance(ConfigMessage8.class, configMessage8);
    }
}
