/*
 * Declares a protobuf-lite style message with one shared default instance, created and registered
 * with GeneratedMessageBase when the class loads. The runtime reaches everything else through
 * dynamicMethod, passing an operation code. Depending on the code, it gets back a flag byte, the
 * schema info, a fresh instance, a builder proxy, the default instance or a parser. The parser is
 * built lazily and shared by all threads. The private fields hold the message data that the schema
 * info describes.
 */
package unnamed;

public final class AppMeasurementMessage extends GeneratedMessageBase {
    private static final AppMeasurementMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;
    private ImmutableBytes data = ImmutableBytes.EMPTY;
    private String name = "";
    private RandomAccessList list = MutableObjectArrayList.EMPTY_LIST;
    /**
     * The initializer reads list after it is set, so list2 starts as the very same shared empty
     * list object.
     */
    private RandomAccessList list2 = list;
    private ObservableDataSource intList = PackedIntList.EMPTY;
    private ProtoMessage5 nested = null;
    private NestedRecord subMessage = null;

    static {
        // Built and registered once, during class initialization, so DEFAULT_INSTANCE is never
        // null by the time dynamicMethod can return or wrap it.
        AppMeasurementMessage instance = new AppMeasurementMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(AppMeasurementMessage.class, instance);
    }

    public static AppMeasurementMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // dispatches on the requested operation code
    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Codes are shifted down by one before dispatch. Code 1 returns byte 1, 3 the message
        // info, 4 a new instance, 5 a DefaultInstanceProxy, 6 the default instance and 7 the
        // parser. Code 2 and every other value reach throw null, which raises a
        // NullPointerException.
        int i = methodToInvoke - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            if (i != 6) {
                                throw null;
                            }
                            // Double-checked locking: the volatile PARSER lets the unlocked read
                            // see a fully built parser, and the second read inside the lock keeps
                            // two racing threads from each creating one.
                            MessageParser messageParser = PARSER;
                            if (messageParser == null) {
                                synchronized (AppMeasurementMessage.class) {
                                    messageParser = PARSER;
                                    if (messageParser == null) {
                                        messageParser = new LazyParser(DEFAULT_INSTANCE);
                                        PARSER = messageParser;
                                    }
                                }
                            }
                            return messageParser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new DefaultInstanceProxy(DEFAULT_INSTANCE);
                }
                return new AppMeasurementMessage();
            }
            Object[] objArr = {"", "", "", "", "", "", "", FieldVerifier.INSTANCE, "", "", "", ""};
            AppMeasurementMessage messageLite = DEFAULT_INSTANCE;
            // The default instance, the info string and the object array are passed as they are to
            // RawMessageInfo2, which builds the schema from them.
            return new RawMessageInfo2(messageLite,
                    "",
                    objArr);
        }
        return (byte) 1;
    }
}
