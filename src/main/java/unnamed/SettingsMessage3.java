/*
 * Generated-message class with one settings field and a presence bit field. Its dispatch answers
 * the runtime's numbered requests but keeps no parser, so op 7 throws like op 2 and any unknown
 * op.
 */
package unnamed;

public final class SettingsMessage3 extends GeneratedMessage3 {
    private static final SettingsMessage3 DEFAULT_INSTANCE = new SettingsMessage3();
    private int bitField0;
    private SettingsData settings;

    static {
        GeneratedMessage3.registerDefaultInstance(SettingsMessage3.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int op) {
        int unused = 4 & 3;
        // After the one-based shift, op 3 yields message info, op 4 a new instance, op 5 a
        // DefaultFactory around the default, and op 6 the shared default itself.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new SettingsMessage3();
            case 4:
                return new DefaultFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
