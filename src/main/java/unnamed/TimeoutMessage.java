/*
 * Generated message with a single long timeout, which defaults to -1, and a presence bit field.
 * dispatch maps the runtime's operation codes to the initialized flag, message info, a new
 * instance, a builder, the shared default instance, or a lazily built shared parser.
 */
package unnamed;

public final class TimeoutMessage extends GeneratedMessage2 {
    private static volatile MessageParser2 PARSER;
    private static final TimeoutMessage DEFAULT_INSTANCE = new TimeoutMessage();
    private int bitField0;
    /**
     * Starts at -1, so an unset timeout reads as -1 rather than 0.
     */
    private long timeout_ = -1L;

    static {
        GeneratedMessage2.registerDefaultInstance(TimeoutMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int op, GeneratedMessage2 protoMessage) {
        // The raw op is translated by ProtoUtil.getMethodIndex before the switch; index 1 and any
        // unknown index throw NullPointerException.
        switch (ProtoUtil.getMethodIndex(op)) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new TimeoutMessage();
            case 4:
                return new MessageBuilder6(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser2 parser = PARSER;
                if (parser == null) {
                    // Lazily create the shared parser under the class lock.
                    synchronized (TimeoutMessage.class) {
                        // Re-read under the lock so only the first thread to arrive constructs the
                        // parser, and every later caller returns the one already published.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
    }
}
