/*
 * Defines a generated message type whose behaviour is reached through dispatchMethod: a method
 * index chooses between creating an instance, a factory, the shared default instance, the lazily
 * built parser or the message schema description. One default instance is created and registered
 * with GeneratedMessage2 when the class loads.
 */
package unnamed;

public final class EditorConfigProto extends GeneratedMessage2 {
    public static final int TAG_ONE = 1;
    public static final int TAG_TWO = 2;
    public static final int TAG_THREE = 3;
    public static final int TAG_FOUR = 4;

    private static volatile MessageParser2 PARSER;
    private static final EditorConfigProto DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new EditorConfigProto();
        GeneratedMessage2.registerDefaultInstance(EditorConfigProto.class, EditorConfigProto.DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatchMethod(final int n, final GeneratedMessage2 defaultInstance) {
        switch (ProtoUtil.toMethodIndex(n)) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] array = {"", "", "", DefaultValue.INSTANCE, "", ""};
                final EditorConfigProto instance = EditorConfigProto.DEFAULT_INSTANCE;
                return new RawMessageInfo(instance
                        , ""
                        , array);
            }
            // Each call gives a new instance, while index 5 returns the one shared default.
            case 3: {
                return new EditorConfigProto();
            }
            case 4: {
                return new MessageFactory(EditorConfigProto.DEFAULT_INSTANCE);
            }
            case 5: {
                return EditorConfigProto.DEFAULT_INSTANCE;
            }
            // The parser is created once, with double-checked locking on the class and a volatile
            // field so other threads see the finished object.
            case 6: {
                MessageParser2 parser = EditorConfigProto.PARSER;
                if (parser == null) {
                    synchronized (EditorConfigProto.class) {
                        parser = EditorConfigProto.PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(EditorConfigProto.DEFAULT_INSTANCE);
                            EditorConfigProto.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Any index not listed, including 1, throws NullPointerException through throw null.
            default: {
                throw null;
            }
        }
    }

    private int bitField;
    private int level;
    private SubMessage subMessage;
    private String description = "";
    private ProtoList entries = ProtoLists.EMPTY;
}
