/*
 * Protobuf-lite style message whose dispatch answers runtime method codes after subtracting 1.
 * Case 0 returns the initialized flag 1, 2 builds the message info, 3 a new instance, 4 a
 * ProtoStateWrapper over the default, and 5 the shared default. Any other code throws
 * NullPointerException through throw null. The default instance is created and registered once,
 * when the class loads.
 */
package unnamed;

public final class ConfigMessage7 extends GeneratedMessage {
    private static final ConfigMessage7 DEFAULT_INSTANCE;
    private int bitField0;
    private int stateFlags;

    public ConfigMessage7() {
    }

    @Override
    public final Object dispatch(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte)1;
            case 2:
                Object[] objects = new Object[]{"", "", ProtoConstants.STATE_VERIFIER};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ConfigMessage7();
            case 4:
                return new ProtoStateWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        ConfigMessage7 instance = new ConfigMessage7();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(ConfigMessage7.class, instance);
    }
}
