/*
 * Message class holding a label, an int of flags and a nested SubMessage. dispatch serves
 * builders, parsers and instances from the one default built in the static block.
 */
package unnamed;

public final class EditorProtoSettings extends GeneratedMessage2 {
    public static final int LABEL_FIELD_NUMBER = 1;
    public static final int FLAGS_FIELD_NUMBER = 2;
    public static final int PAYLOAD_FIELD_NUMBER = 3;
    private static final EditorProtoSettings DEFAULT_INSTANCE;
    private static volatile MessageParser2 PARSER;
    private int bitField;
    private int flags;
    /**
     * Stays null until it is set, because no default submessage is assigned here.
     */
    private SubMessage payload;
    private String label = "";

    static {
        EditorProtoSettings defaultInstance = new EditorProtoSettings();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefaultInstance(EditorProtoSettings.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int op, GeneratedMessage2 arg) {
        // Kind 3 gives a blank instance to parse into, 4 gives a builder over the default, and 5
        // gives the default itself.
        switch (ProtoUtil.getMethodKind(op)) {
            case 0: return (byte) 1;
            case 2: return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", DefaultValue.INSTANCE, ""});
            case 3: return new EditorProtoSettings();
            case 4: return new EditorProtoSettingsBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            case 6:
                // PARSER is created once and then shared. The lock plus the re-check inside it
                // stop a race from publishing two parsers.
                MessageParser2 local = PARSER;
                if (local == null) {
                    synchronized (EditorProtoSettings.class) {
                        MessageParser2 tmp = PARSER;
                        local = tmp;
                        if (tmp == null) {
                            local = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = local;
                        }
                    }
                }
                return local;
            default: throw null;
        }
    }
}
