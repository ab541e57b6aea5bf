/*
 * Message type with name, path, format and width fields, whose setters record each field's
 * presence as a bit in bitField0. dynamicMethod answers the message runtime by index: an
 * initialization flag, message info, a new instance, a builder, the shared default instance, or
 * the parser. The parser is created on first request and then reused.
 */
package unnamed;

public final class ImageSettingsMessage extends GeneratedMessage2 {
    private int bitField0;
    private String name = "";
    private String path = "";
    private ImageFormat format;
    private int width;

    public static ImageSettingsBuilder newBuilder() {
        return (ImageSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setName(String str) {
        // getClass throws NullPointerException for a null name before any field changes, so a
        // failed call leaves the presence bit clear.
        str.getClass();
        // Presence bits: 1 is width, 2 is name, 8 is format.
        this.bitField0 |= 2;
        this.name = str;
    }

    public final void setFormat(ImageFormat format) {
        this.format = format;
        this.bitField0 |= 8;
    }

    public final void setWidth(int i) {
        this.width = i;
        this.bitField0 |= 1;
    }

    private static final ImageSettingsMessage DEFAULT_INSTANCE = new ImageSettingsMessage();

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage2 messageLite) {
        // Indexes 0 and 2–6 have cases. Index 1 and any other value reach default, where throw
        // null raises NullPointerException.
        int w = Helpers.methodIndex(i);
        switch (w) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[]{"", "", ProtoFieldType.VERIFIER, "", "", ""};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ImageSettingsMessage();
            case 4:
                return new ImageSettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the second read under the class lock ensures concurrent first calls store
                // only one parser.
                if (messageParser == null) {
                    synchronized (ImageSettingsMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    private static volatile MessageParser PARSER;

    static {
        // Static initializers run in text order, so DEFAULT_INSTANCE is already built when it is
        // registered here.
        GeneratedMessage2.registerDefaultInstance(ImageSettingsMessage.class, DEFAULT_INSTANCE);
    }
}
