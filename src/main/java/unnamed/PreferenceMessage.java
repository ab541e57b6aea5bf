/*
 * Message class whose framework hooks go through dynamicMethod, which maps request numbers to the
 * byte 1, message info, a new instance, a factory or the shared default instance. That default
 * instance is built and registered with GeneratedMessage while the class initializes.
 */
package unnamed;

public final class PreferenceMessage extends GeneratedMessage {
    private static final PreferenceMessage defaultInstance;

    private ProtoMetadata metadata;
    private GeneratedProtoMessageA options;
    private int bitField;

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Codes are shifted down by one: 1 returns the byte 1, 3 returns message info with an
        // empty string and three empty entries, 4 returns a fresh instance, 5 returns a
        // DefaultFactory over the default instance, and 6 returns the default instance. Any other
        // code, 2 included, reaches throw null, which raises NullPointerException.
        int method = methodToInvoke - 1;
        if (method != 0) {
            if (method != 2) {
                if (method != 3) {
                    if (method != 4) {
                        if (method != 5) {
                            throw null;
                        }
                        return defaultInstance;
                    }
                    return new DefaultFactory(defaultInstance);
                }
                return new PreferenceMessage();
            }
            return new ProtoMessageInfo(defaultInstance,
                    "",
                    new Object[]{"", "", ""});
        }
        return (byte) 1;
    }

    static {
        // Assigned to the field before registerDefaultInstance, so the registered object and
        // defaultInstance are the same instance.
        PreferenceMessage preferenceMessage =
                new PreferenceMessage();
        defaultInstance = preferenceMessage;
        GeneratedMessage.registerDefaultInstance(PreferenceMessage.class, defaultInstance);
    }
}
