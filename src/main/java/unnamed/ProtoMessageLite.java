/*
 * Lite message type whose single default instance is built and registered with LiteMessage when
 * the class loads; dynamicMethod returns it and related objects by code.
 */
package unnamed;

public final class ProtoMessageLite extends LiteMessage {
    private static final ProtoMessageLite DEFAULT_INSTANCE;
    private int bitField;
    private boolean memoized;

    static {
        ProtoMessageLite instance;
        instance = new ProtoMessageLite();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefault(ProtoMessageLite.class, instance);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ProtoMessageLite();
            case 4:
                return new DefaultFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Codes outside the handled cases, including 2 since case 1 is absent, throw
                // NullPointerException through throw null.
                throw null;
        }
    }
}
