/*
 * Message with a format enum kept as its number with a presence bit, a repeated item list, and a
 * payload that holds one of two types. payloadCase records which type is set: 1 for
 * AppSessionInfo, 2 for GeneratedProtoMessage, and 0 for none. Each getter returns its type's
 * default instance when the other case, or no case, is active. dynamicMethod answers the runtime's
 * requests for the initialized flag, message info, a new instance, a builder, the default instance
 * and a shared parser.
 */
package unnamed;

import java.util.List;

public final class ProtoSettingsMessage2 extends GeneratedMessage2 {
    private static final ProtoSettingsMessage2 DEFAULT_INSTANCE = new ProtoSettingsMessage2();
    /**
     * volatile, so the double-checked creation below publishes a fully built parser.
     */
    private static volatile MessageParser2 defaultInstanceParser;
    private int bitField0;
    private int formatNumber;
    /**
     * Starts as the shared immutable empty list and is replaced by a mutable copy before the first
     * add.
     */
    private ProtoList items = ProtoLists.EMPTY;
    private Object payload;
    private int payloadCase = 0;

    static {
        GeneratedMessage2.registerDefaultInstance(ProtoSettingsMessage2.class, DEFAULT_INSTANCE);
    }

    public static ProtoSettingsMessage2 parseFrom(ProtoBytes bytes) {
        ProtoSettingsMessage2 defaultInstance = DEFAULT_INSTANCE;
        ExtensionRegistry2 registry = ExtensionRegistry2.DEFAULT;
        int state = ProtoRuntime.STATE;
        // Parses against ExtensionRegistry2.EMPTY, then checkInitialized checks the result before
        // the cast.
        GeneratedMessage2 message = GeneratedMessage2.parsePartialFrom(defaultInstance, bytes, ExtensionRegistry2.EMPTY);
        GeneratedMessage2.checkInitialized(message);
        return (ProtoSettingsMessage2) message;
    }

    public static ProtoSettingsBuilder newBuilder() {
        return (ProtoSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoSettingsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final GeneratedProtoMessage getSecondPayload() {
        if (this.payloadCase == 2) {
            return (GeneratedProtoMessage) this.payload;
        }
        return GeneratedProtoMessage.getDefaultInstance();
    }

    public final ProtoFormat getFormat() {
        ProtoFormat format = ProtoFormat.forNumber(this.formatNumber);
        // An unknown number maps to UNSUPPORTED instead of null.
        return format == null ? ProtoFormat.UNSUPPORTED : format;
    }

    public final List getItemList() {
        return this.items;
    }

    public final void setFirstPayload(AppSessionInfo appSessionInfo) {
        // getClass() rejects null with NullPointerException before the payload or case changes.
        appSessionInfo.getClass();
        this.payload = appSessionInfo;
        this.payloadCase = 1;
    }

    public final void setSecondPayload(GeneratedProtoMessage generatedProtoMessage) {
        generatedProtoMessage.getClass();
        this.payload = generatedProtoMessage;
        this.payloadCase = 2;
    }

    public final void setFormat(ProtoFormat format) {
        this.formatNumber = format.number;
        // Bit 0 of bitField0 records that a format was set.
        this.bitField0 |= 1;
    }

    public final void addAllItems(ProtoList protoList) {
        ProtoList current = this.items;
        // An immutable list is first replaced by a copy with double capacity; for example, a count
        // of 3 gives capacity 6.
        if (!((AbstractProtoList) current).isMutable) {
            ProtoLists lists = (ProtoLists) current;
            int count = lists.count;
            this.items = lists.withCapacity(count + count);
        }
        // The items are appended to this message's own list.
        MessageLiteBase.addAll(protoList, this.items);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage2 argument) {
        switch (ProtoUtil.methodIndex(method)) {
            case 0:
                // Always reports the message as initialized.
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", AppSessionInfo.class, GeneratedProtoMessage.class, "", DefaultValue.verifier, ""};
                ProtoSettingsMessage2 defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo2(defaultInstance, "", objects);
            case 3:
                return new ProtoSettingsMessage2();
            case 4:
                return new ProtoSettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the lock is taken only while no parser exists, and the
                // field is read again inside it so that one parser is created.
                MessageParser2 parser = defaultInstanceParser;
                if (parser == null) {
                    synchronized (ProtoSettingsMessage2.class) {
                        parser = defaultInstanceParser;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            defaultInstanceParser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final AppSessionInfo getFirstPayload() {
        if (this.payloadCase == 1) {
            return (AppSessionInfo) this.payload;
        }
        return AppSessionInfo.getDefaultInstance();
    }
}
