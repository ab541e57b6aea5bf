/*
 * A generated-style message with three SubMessage slots, a list of items and a count.
 * dynamicMethod is a single dispatcher that answers framework queries by index: the initialized
 * flag, schema info, new instances, builders, the default instance and a lazily built parser. The
 * static block creates the shared default instance and registers it, and most branches hand that
 * instance out or build from it.
 */
package unnamed;

public final class ComplexMessage extends GeneratedMessage2
{
    public static final int QUERY_INITIALIZED = 1;
    public static final int BUILD_INFO = 2;
    public static final int NEW_INSTANCE = 3;
    public static final int NEW_BUILDER = 4;
    public static final int DEFAULT_VALUE = 5;
    public static final int GET_PARSER = 6;
    /**
     * It is volatile so the double-checked locking in dynamicMethod publishes a fully built parser
     * to other threads.
     */
    private static volatile MessageParser2 PARSER;
    private static final ComplexMessage DEFAULT_INSTANCE;
    private int bitField;
    private int secondInt;
    private SubMessage firstMessage;
    private SubMessage secondMessage;
    private SubMessage thirdMessage;
    private MessageList items;
    private int count;

    public ComplexMessage() {
        this.firstMessage = null;
        this.secondMessage = null;
        this.thirdMessage = null;
        // New messages share the one empty list rather than each allocating its own.
        this.items = ArrayMessageList.EMPTY;
        this.count = 0;
    }

    @Override
    public final Object dynamicMethod(final int n, final GeneratedMessage2 generatedMessage2) {
        // ProtoUtil.methodIndex maps n to a case. An index with no case reaches default, which
        // throws a NullPointerException.
        switch (ProtoUtil.methodIndex(n)) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // Eight schema entries, with SubMessage.class at index 6, are handed with the
                // default instance to RawMessageInfo.
                final Object[] array = {"", "", "", "", "", "", SubMessage.class, ""};
                return new RawMessageInfo(ComplexMessage.DEFAULT_INSTANCE, "", array);
            }
            case 3: {
                return new ComplexMessage();
            }
            case 4: {
                return new MessageFactory(ComplexMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return ComplexMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                // The volatile field is read once, then checked again under the class lock, so
                // concurrent first calls create only one LazyMessageParser.
                MessageParser2 parser = ComplexMessage.PARSER;
                if (parser == null) {
                    synchronized (ComplexMessage.class) {
                        parser = ComplexMessage.PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(ComplexMessage.DEFAULT_INSTANCE);
                            ComplexMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw null;
        }
    }

    static {
        // DEFAULT_INSTANCE is assigned and registered in one step. Cases 2, 4, 5 and 6 depend on
        // it having been set here.
        GeneratedMessage2.registerDefaultInstance(ComplexMessage.class, DEFAULT_INSTANCE = new ComplexMessage());
    }
}
