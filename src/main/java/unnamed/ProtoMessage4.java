/*
 * An immutable message holding a status code, a name, an enabled flag and an item list, with
 * presence tracked in bitField0. One shared default instance is registered when the class loads,
 * and dynamicMethod hands out that instance, new empty messages, layout data and a parser on
 * request.
 */
package unnamed;

public final class ProtoMessage4 extends GeneratedMessageBase {

    private static final ProtoMessage4 DEFAULT_INSTANCE = new ProtoMessage4();
    private static volatile MessageParser PARSER;

    /**
     * Presence bits: 1 for status, 2 for name, 4 read by hasTimestamp.
     */
    private int bitField0;
    private int status;
    private String name = "";
    private boolean enabled;
    private RandomAccessList items = MutableObjectArrayList.EMPTY_LIST;

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage4.class, DEFAULT_INSTANCE);
    }

    public static ProtoMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shifts stored codes 0 to 6 up by one to 1 to 7; any other stored code gives 0, which the
     * return turns into 1, so the result is always 1 to 7 (stored 3 gives 4, stored 9 gives 1).
     */
    public final int getStatus() {
        int value;
        switch (status) {
            case 0:
                value = 1;
                break;
            case 1:
                value = 2;
                break;
            case 2:
                value = 3;
                break;
            case 3:
                value = 4;
                break;
            case 4:
                value = 5;
                break;
            case 5:
                value = 6;
                break;
            case 6:
                value = 7;
                break;
            default:
                value = 0;
                break;
        }
        return value == 0 ? 1 : value;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Switches on method minus one: method 1 yields the byte 1, 3 the layout info, 4 a new
        // empty message, 5 a proxy on the default instance, 6 the default instance and 7 the
        // parser; other values reach throw null, a NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{
                        "", "", EnumVerifiers.STATUS, "", "", ""
                };
                return new RawMessageInfo2(
                        DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new ProtoMessage4();
            case 4:
                return new DefaultInstanceProxy(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked lazy creation: the volatile PARSER is read once unlocked and
                // again under the class lock, so one LazyParser is built and shared.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ProtoMessage4.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    public final boolean hasStatus() {
        return (this.bitField0 & 1) != 0;
    }

    public final boolean hasName() {
        return (this.bitField0 & 2) != 0;
    }

    public final String getName() {
        return name;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0 & 4) != 0;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final RandomAccessList getItems() {
        return items;
    }

    public final int getItemsCount() {
        return items.size();
    }
}
