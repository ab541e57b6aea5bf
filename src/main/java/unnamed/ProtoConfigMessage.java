/*
 * Message class in the generated-message style, with five int fields carrying their own defaults.
 * Loading the class creates one shared default instance and registers it with
 * GeneratedMessageBase. dispatchOperation then answers numbered requests with schema info, new or
 * default instances, a proxy over the default, or a parser. The parser is created lazily and
 * stored once.
 */
package unnamed;

public final class ProtoConfigMessage extends GeneratedMessageBase {

    private static final ProtoConfigMessage DEFAULT_INSTANCE;

    private int bitField0 = 0;
    private int threshold = 14;
    private int retryLimit = 11;
    private int timeoutSeconds = 60;
    private int sampleSize = 13;
    private int bufferSize = 11;

    private static volatile MessageParser PARSER;

    static {
        ProtoConfigMessage instance = new ProtoConfigMessage();
        DEFAULT_INSTANCE = instance;
        // Registers the shared default instance under this class when the class is loaded.
        GeneratedMessageBase.registerDefaultInstance(ProtoConfigMessage.class, ProtoConfigMessage.DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatchOperation(final int operation) {
        MessageParser lazyParser;
        // Codes are one-based after the subtraction. Operation 1 gives byte 1, 3 schema info, 4 a
        // fresh instance, 5 a proxy over the default, 6 the default itself and 7 the parser.
        // Operation 2 or any other code throws NullPointerException.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(ProtoConfigMessage.DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", "", ""});
            case 3:
                return new ProtoConfigMessage();
            case 4:
                return new DefaultInstanceProxy(ProtoConfigMessage.DEFAULT_INSTANCE);
            case 5:
                return ProtoConfigMessage.DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field: a fast read without the lock, then
                // a recheck under the class lock, so only one LazyParser is ever stored.
                lazyParser = ProtoConfigMessage.PARSER;
                if (lazyParser == null) {
                    synchronized (ProtoConfigMessage.class) {
                        lazyParser = ProtoConfigMessage.PARSER;
                        if (lazyParser == null) {
                            lazyParser = new LazyParser(ProtoConfigMessage.DEFAULT_INSTANCE);
                            ProtoConfigMessage.PARSER = lazyParser;
                        }
                    }
                }
                break;
            default:
                throw null;
        }
        return lazyParser;
    }
}
