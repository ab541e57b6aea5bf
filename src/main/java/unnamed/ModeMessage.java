/*
 * A generated-style message with one int field and a presence bitmask. Its default instance is
 * registered with ProtoMessage when the class loads, and dynamicMethod answers the runtime's
 * numbered requests with schema data, new instances, builders or that default.
 */
package unnamed;

public final class ModeMessage extends ProtoMessage {
    private static final ModeMessage DEFAULT_INSTANCE = new ModeMessage();
    private int mode_;
    private int tokenHandling_;

    static {
        ProtoMessage.registerDefault(ModeMessage.class, DEFAULT_INSTANCE);
    }

    public static ModeMessageBuilder newBuilder() {
        return (ModeMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    // Stores the value minus one and marks the field as set
    public static void setMode(ModeMessage instance, int value) {
        // Example: setMode(m, 3) stores 2 in mode_ and sets bit 0 of tokenHandling_, which records
        // that mode_ was set.
        instance.mode_ = value - 1;
        instance.tokenHandling_ |= 1;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Request numbers are shifted down by one: 1 returns the byte 1, 3 the schema info, 4 a
        // new message, 5 a builder and 6 the default instance. Request 2 and any unlisted number
        // throw a NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", "", EnumVerifiers.MODE};
                ModeMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawSchemaInfo(defaultInstance, "", objArr);
            case 3:
                return new ModeMessage();
            case 4:
                return new ModeMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
