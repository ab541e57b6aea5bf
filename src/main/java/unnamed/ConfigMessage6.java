/*
 * A generated lite message with a timestamp, an enabled flag, a label and a url. Each setter
 * records its field in bitField. The static block builds the default instance and registers it
 * before any other use. dynamicMethod serves the default instance, builders, new instances, the
 * schema info and a shared parser, picking one by an integer code.
 */
package unnamed;

public final class ConfigMessage6 extends GeneratedMessageBase
{
    /**
     * Presence bits: 0x1 label, 0x2 enabled, 0x4 url, 0x8 timestamp.
     */
    private int bitField;
    private long timestamp_;
    private boolean enabled_;
    private String label_;
    private String url_;

    static
    {
        final ConfigMessage6 defaultInstance = new ConfigMessage6();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage6.class, defaultInstance);
    }

    public ConfigMessage6()
    {
        super();
        this.label_ = "";
        this.url_ = "";
    }

    @Override
    public final Object dynamicMethod(final int n)
    {
        // The code is shifted down by one; for example, n of 7 lands in case 6 and returns the
        // parser.
        switch (n - 1) {
            default: {
                // Unlisted codes end in a NullPointerException, because the thrown value is null.
                throw null;
            }
            case 5: {
                return ConfigMessage6.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ConfigMessage6Builder(ConfigMessage6.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ConfigMessage6();
            }
            case 2: {
                final Object[] array = {"", "", "", "", ""};
                final ConfigMessage6 default_INSTANCE = ConfigMessage6.DEFAULT_INSTANCE;
                return new RawMessageInfo2(default_INSTANCE, "", array);
            }
            case 0: {
                return (byte) 1;
            }
            case 6: {
                MessageParser parser;
                // Double-checked locking on the volatile parser field. The second read inside the
                // lock stops two threads that both saw null from each creating a parser.
                if ((parser = ConfigMessage6.parser) == null) {
                    synchronized (ConfigMessage6.class) {
                        if ((parser = ConfigMessage6.parser) == null) {
                            parser = new LazyParser(ConfigMessage6.DEFAULT_INSTANCE);
                            ConfigMessage6.parser = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }

    public static ConfigMessage6Builder newBuilder()
    {
        // Goes through the default instance, so the static block must have run first, which class
        // initialization ensures.
        return (ConfigMessage6Builder) ConfigMessage6.DEFAULT_INSTANCE.newBuilderForType();
    }

    public final void setEnabled()
    {
        // The flag can only be set to true here; no setter clears it or its presence bit.
        bitField |= 0x2;
        enabled_ = true;
    }

    public final void setLabel(final String label_)
    {
        bitField |= 0x1;
        this.label_ = label_;
    }

    public final void setTimestamp(final long timestamp_)
    {
        bitField |= 0x8;
        this.timestamp_ = timestamp_;
    }

    public final void setUrl(final String url_)
    {
        bitField |= 0x4;
        this.url_ = url_;
    }


    private static final ConfigMessage6 DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
}
