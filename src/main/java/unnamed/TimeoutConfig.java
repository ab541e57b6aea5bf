/*
 * Configuration message holding a timeout and several boolean flags, with a shared default
 * instance and a parser created lazily on first request. dynamicMethod serves numbered requests
 * for instances, builders, the schema description and the parser.
 */
package unnamed;

public final class TimeoutConfig extends GeneratedMessage2
{
    private int bitField0_;
    private boolean enabled_;
    private boolean flagD_;
    private boolean flagE_;
    private boolean flagF_;
    private static final TimeoutConfig DEFAULT_INSTANCE;
    private static volatile MessageParser2 PARSER;
    private int timeoutMillis_;

    static {
        registerDefaultInstance(TimeoutConfig.class, DEFAULT_INSTANCE = new TimeoutConfig());
    }

    public TimeoutConfig() {
        // The timeout starts at 5000 ms, so the default instance and any fresh message report 5000
        // rather than 0 until it is set.
        this.timeoutMillis_ = 5000;
    }

    public static TimeoutConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getTimeoutMillis() {
        return this.timeoutMillis_;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final boolean isFlagE() {
        return this.flagE_;
    }

    @Override
    public final Object dynamicMethod(final int n, final GeneratedMessage2 generatedMessage2) {
        // Dispatch on ProtoUtil.methodIndex(n): 5 gives the default instance, 4 a builder, 3 a
        // fresh message, 2 the schema, 0 the constant 1 and 6 the parser; other indices throw.
        switch (ProtoUtil.methodIndex(n)) {
            default: {
                throw null;
            }
            case 5: {
                return TimeoutConfig.DEFAULT_INSTANCE;
            }
            case 4: {
                return new MessageBuilder6(TimeoutConfig.DEFAULT_INSTANCE);
            }
            case 3: {
                return new TimeoutConfig();
            }
            case 2: {
                final Object[] array = {"", "", "", "", "", ""};
                final TimeoutConfig defaultInstance = TimeoutConfig.DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", array);
            }
            case 0: {
                return (byte)1;
            }
            case 6: {
                // Double-checked creation: the volatile PARSER is read without a lock, then
                // re-read under the class lock, so concurrent first calls create exactly one
                // LazyMessageParser and all of them see it.
                final MessageParser2 parser = TimeoutConfig.PARSER;
                MessageParser2 parser2;
                if ((parser2 = parser) == null) {
                    synchronized (TimeoutConfig.class) {
                        MessageParser2 parser3;
                        if ((parser3 = TimeoutConfig.PARSER) == null) {
                            parser3 = (TimeoutConfig.PARSER = new LazyMessageParser(TimeoutConfig.DEFAULT_INSTANCE));
                        }
                        parser2 = parser3;
                    }
                }
                return parser2;
            }
        }
    }
}
