/*
 * Defines a message with a name, a label and a nested config, where each setter records the field
 * as set by OR-ing a bit into bitField. dispatchMethod answers numbered requests with a constant
 * byte, schema info, a new instance, a builder, the shared default instance or a lazily built
 * parser. The static initializer creates and registers the default instance, and newBuilder builds
 * from it.
 */
package unnamed;

public final class ConfigMessage5 extends GeneratedMessageBase {
    private static final ConfigMessage5 DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 for name, 2 for config, 4 for label.
     */
    private int bitField;
    private NestedConfig config;
    private String name = "";
    private String label = "";
    private static volatile MessageParser parser = null;

    @Override
    public final Object dispatchMethod(int i) {
        // Request numbers start at 1, so i = 4 reaches case 3 and returns a fresh instance; i = 2
        // and any number outside 1 to 7 throw a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ConfigMessage5();
            case 4:
                return new ConfigMessage5Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field: the second read inside the lock
                // stops racing threads from each building a LazyParser.
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (ConfigMessage5.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new LazyParser(DEFAULT_INSTANCE);
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
        }
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        // getClass() throws on a null name before bitField or name changes.
        str.getClass();
        this.bitField |= 1;
        this.name = str;
    }

    public final void setConfig(NestedConfig nestedConfig) {
        this.config = nestedConfig;
        this.bitField |= 2;
    }

    public final void setLabel(String str) {
        str.getClass();
        this.bitField |= 4;
        this.label = str;
    }

    static {
        ConfigMessage5 configMessage5 = new ConfigMessage5();
        DEFAULT_INSTANCE = configMessage5;
        // Registers the default instance under this class in the base class.
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage5.class, configMessage5);
    }

    public static ConfigMessage5Builder newBuilder() {
        return (ConfigMessage5Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
