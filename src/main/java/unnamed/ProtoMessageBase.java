/*
 * Lite protobuf message with one default instance registered at class load; dynamicMethod returns,
 * by request index, the initialized flag, schema info, a new instance, a wrapper around the
 * default, or the default itself.
 */
package unnamed;

public final class ProtoMessageBase extends LiteMessage {
    private static final ProtoMessageBase DEFAULT_INSTANCE;
    private int sizeHint;
    private int count;
    private int mode;
    private boolean enabled;
    private boolean visible;

    static {
        ProtoMessageBase defaultInstance = new ProtoMessageBase();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ProtoMessageBase.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Indices are shifted down by one, so request 1 yields the byte 1 and request 6 the
        // default instance; request 2 and any other unmatched index reach the default branch.
        int i2 = i - 1;
        return switch (i2) {
            case 0 -> (byte) 1;
            case 2 -> {
                yield new ProtoMessageInfo(
                    DEFAULT_INSTANCE,
                    "",
                    new Object[] {"", "", CountVerifier.INSTANCE, "", ModeVerifier.INSTANCE, "", ""});
            }
            case 3 -> new ProtoMessageBase();
            case 4 -> new ProtoStateWrapper(ProtoMessageBase.DEFAULT_INSTANCE);
            case 5 -> ProtoMessageBase.DEFAULT_INSTANCE;
            default ->  throw null;
        };
    }
}
