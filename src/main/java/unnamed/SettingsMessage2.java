/*
 * A lite message type holding optional settings data, with its default instance registered when
 * the class loads.
 */
package unnamed;

public final class SettingsMessage2
extends LiteMessage {
    private static final SettingsMessage2 DEFAULT_INSTANCE;
    private int bitField0_;
    private SettingsData settings_;
@Override
public final Object dispatch(int n) {
    Object[] objectArray;
    // Codes are shifted by one. An n of 6 returns the default instance, 5 a factory, 4 a new
    // message, 3 the layout and 1 the byte 1; any other code throws.
    switch (n - 1) {
        default: {
            throw null;
        }
        case 5: 
            return DEFAULT_INSTANCE;
        case 4: 
            return new DefaultFactory(DEFAULT_INSTANCE);
        case 3: 
            return new SettingsMessage2();
        case 2: 
            objectArray = new Object[]{"", ""};
            return new MessageLayout(DEFAULT_INSTANCE, "", objectArray);
        case 0: 
    }
    return (byte)1;
}
    static {
        SettingsMessage2 settingsMessage2;
        DEFAULT_INSTANCE = settingsMessage2 = new SettingsMessage2();
        LiteMessage.registerDefaultInstance(SettingsMessage2.class, settingsMessage2);
    }
}
