/*
 * Message class with a delay, a retry limit and a bit field, whose shared default instance is
 * registered when the class loads. dispatch answers operation requests by index. It can return the
 * initialization flag, message info built around the default instance, a new instance, a builder,
 * the default instance, or a parser created lazily on first use.
 */
package unnamed;

public final class TimeoutConfigMessage extends GeneratedMessage2 {
    private long delayMillis;
    private static final TimeoutConfigMessage defaultInstance;
    private static volatile MessageParser2 parser;
    private int bitField;
    private int retryLimit;

    static {
        defaultInstance = new TimeoutConfigMessage();
        GeneratedMessage2.registerDefault(TimeoutConfigMessage.class, defaultInstance);
    }

    /**
     * New instances start with delayMillis at -1 and retryLimit at 1000 instead of Java's zero
     * defaults.
     */
    public TimeoutConfigMessage() {
        this.delayMillis = -1L;
        this.retryLimit = 1000;
    }

    @Override
    public final Object dispatch(int operation,
                                 GeneratedMessage2 message) {
        int index = ProtoUtil.operationIndex(operation);
        switch (index) {
            case 0:
                byte b = 1;
                return b;
            case 2:
                Object[] objArr = new Object[]{"", "",
                        "", DefaultValue.messageType};
                TimeoutConfigMessage defaultInstance = TimeoutConfigMessage.defaultInstance;
                return new RawMessageInfo(
                        defaultInstance, "", objArr);
            case 3:
                return new TimeoutConfigMessage();
            case 4:
                return new MessageBuilder6(
                        TimeoutConfigMessage.defaultInstance);
            case 5:
                return TimeoutConfigMessage.defaultInstance;
            case 6:
                // Double-checked locking on the class object. The volatile field lets later calls
                // skip the lock once a parser exists, and the second read inside the lock stops
                // two threads from both creating one.
                MessageParser2 parser = TimeoutConfigMessage.parser;
                if (parser == null) {
                    synchronized (TimeoutConfigMessage.class) {
                        parser = TimeoutConfigMessage.parser;
                        if (parser == null) {
                            parser = new LazyMessageParser(
                                    TimeoutConfigMessage.defaultInstance);
                            TimeoutConfigMessage.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
