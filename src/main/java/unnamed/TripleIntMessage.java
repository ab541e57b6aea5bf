/*
 * A generated-style message holding three ints. Setters record presence in bitField0, and
 * newBuilder gets a MessageBuilder3 from the shared default instance. dynamicMethod answers
 * framework queries by index: the initialized flag, schema info, new instances, builders, the
 * default instance and a lazily built parser. The static block creates and registers the default
 * instance that these paths depend on.
 */
package unnamed;

public final class TripleIntMessage extends GeneratedMessage2
{
    public static final int QUERY_INITIALIZED = 1;
    public static final int BUILD_INFO = 2;
    public static final int NEW_INSTANCE = 3;
    private static volatile MessageParser2 PARSER;
    private static final TripleIntMessage DEFAULT_INSTANCE;
    /**
     * Presence bits: 0x1 for firstInt, 0x2 for secondInt and 0x4 for thirdInt. Each is set by the
     * matching setter and never cleared in this class.
     */
    private int bitField0;
    private int firstInt;
    private int secondInt;
    private int thirdInt;

    public TripleIntMessage() {
        this.firstInt = 0;
        this.secondInt = 0;
        this.thirdInt = 0;
    }

    /**
     * Goes through the default instance's createBuilder and casts the result, so it depends on the
     * static block having run.
     */
    public static MessageBuilder3 newBuilder() {
        return (MessageBuilder3)TripleIntMessage.DEFAULT_INSTANCE.createBuilder();
    }

    public final void setFirstInt(final int firstInt) {
        // Bits accumulate with OR. For example, calling setFirstInt then setThirdInt leaves
        // bitField0 at 0x5.
        this.bitField0 |= 0x1;
        this.firstInt = firstInt;
    }

    public final void setSecondInt(final int secondInt) {
        this.bitField0 |= 0x2;
        this.secondInt = secondInt;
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
                // Four schema entries are handed with the default instance to RawMessageInfo.
                final Object[] array = {"", "", "", ""};
                return new RawMessageInfo(TripleIntMessage.DEFAULT_INSTANCE, "", array);
            }
            case 3: {
                return new TripleIntMessage();
            }
            case 4: {
                return new MessageBuilder3(TripleIntMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return TripleIntMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                // The volatile field is read once, then checked again under the class lock, so
                // concurrent first calls create only one LazyMessageParser.
                MessageParser2 parser = TripleIntMessage.PARSER;
                if (parser == null) {
                    synchronized (TripleIntMessage.class) {
                        parser = TripleIntMessage.PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(TripleIntMessage.DEFAULT_INSTANCE);
                            TripleIntMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw null;
        }
    }

    /**
     * Sets presence bit 0x4. Setting 0 still marks the field present, because the bit is
     * independent of the value.
     */
    public final void setThirdInt(final int thirdInt) {
        this.bitField0 |= 0x4;
        this.thirdInt = thirdInt;
    }

    static {
        // DEFAULT_INSTANCE is assigned and registered in one step, before newBuilder or cases 2,
        // 4, 5 and 6 can use it.
        GeneratedMessage2.registerDefaultInstance(TripleIntMessage.class, DEFAULT_INSTANCE = new TripleIntMessage());
    }
}
