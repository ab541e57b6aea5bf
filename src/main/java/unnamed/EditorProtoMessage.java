/*
 * Message class with a repeated entries list, a title and a count. dispatch answers each requested
 * kind from a single default instance, which is registered when the class loads.
 */
package unnamed;

public final class EditorProtoMessage extends GeneratedMessage2 {
    public static final int ENTRIES_FIELD_NUMBER = 1;
    public static final int TITLE_FIELD_NUMBER = 2;
    public static final int COUNT_FIELD_NUMBER = 3;
    private static final EditorProtoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser2 PARSER;
    private int bitField;
    private int count;
    private String title = "";
    /**
     * Starts as the shared empty list rather than a fresh one.
     */
    private MutableList entries = ObjectArrayList.EMPTY_LIST;

    static {
        EditorProtoMessage defaultInstance = new EditorProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefaultInstance(EditorProtoMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int op, GeneratedMessage2 arg) {
        switch (ProtoUtil.getMethodKind(op)) {
            case 0: return (byte) 1;
            // Descriptor data the runtime reads to map the fields. EntryMessage.class gives the
            // element type of the entries list.
            case 2: return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", EntryMessage.class, "", DefaultValue.INSTANCE});
            case 3: return new EditorProtoMessage();
            case 4: return new EditorProtoMessageBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: once PARSER is set, the volatile read skips the lock.
                // The second read inside the lock stops two threads from each creating a parser.
                MessageParser2 local = PARSER;
                if (local == null) {
                    synchronized (EditorProtoMessage.class) {
                        MessageParser2 tmp = PARSER;
                        local = tmp;
                        if (tmp == null) {
                            local = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = local;
                        }
                    }
                }
                return local;
            // Any kind without a case, including 1, ends in a NullPointerException from throw
            // null.
            default: throw null;
        }
    }
}
