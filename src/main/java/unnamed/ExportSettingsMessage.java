/*
 * Generated lite message for export settings. Framework calls reach it through dispatch, which
 * answers each method ordinal with an object tied to one shared default instance. The static block
 * creates that default and registers it before any dispatch call.
 */
package unnamed;

public final class ExportSettingsMessage extends GeneratedMessage2 {
    private static final ExportSettingsMessage DEFAULT_INSTANCE;
    /**
     * volatile so a parser published under the class lock is seen fully built by threads that read
     * it without the lock.
     */
    private static volatile MessageParser2 PARSER = null;
    private int bitField0_;
    private boolean enabled_;
    private int height_;
    private String label_ = "";
    private int maxFrames_;
    private int quality_;
    private int retryCount_;
    private int width_;

    static {
        ExportSettingsMessage defaultInstance = new ExportSettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefault(ExportSettingsMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int i, GeneratedMessage2 obj) {
        byte b = 1;
        // Ordinal 0 returns byte 1, 2 the message info built on the default, 3 a fresh message, 4
        // a factory, 5 the default itself and 6 the shared parser; 1 and unknown ordinals throw
        // NullPointerException.
        switch (ProtoUtil.toOrdinal(i)) {
            case 0:
                return Byte.valueOf(b);
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", "", ""};
                ExportSettingsMessage defaultInstance = DEFAULT_INSTANCE;
                return new wy6(defaultInstance, "", objArr);
            case 3:
                return new ExportSettingsMessage();
            case 4:
                return new MessageFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the second read inside the lock stops two racing threads
                // from each creating a parser.
                MessageParser2 messageParser2 = PARSER;
                if (messageParser2 == null) {
                    synchronized (ExportSettingsMessage.class) {
                        messageParser2 = PARSER;
                        if (messageParser2 == null) {
                            messageParser2 = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = messageParser2;
                        }
                    }
                }
                return messageParser2;
        }
    }
}
