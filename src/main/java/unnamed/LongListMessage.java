/*
 * Message with an int count, tracked by a presence bit, and a repeated list of longs. The list
 * starts as a shared empty list and is swapped for a mutable copy before the first append.
 * dynamicMethod serves the message runtime (builder, default instance, lazily created parser), and
 * the accessors read the count and the list.
 */
package unnamed;

import java.util.List;

public final class LongListMessage extends GeneratedMessageBase {
    private int bitField0;
    private int count;
    /**
     * Starts as the shared EMPTY_LIST, which must not be written to. addAllValues copies it first.
     */
    private MessageList values = MessageArrayList.EMPTY_LIST;

    public static LongListBuilder newBuilder() {
        return (LongListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    private static final LongListMessage DEFAULT_INSTANCE = new LongListMessage();

    public final void addAllValues(List list) {
        MessageList messageList = this.values;
        ListLocks listLocks = (ListLocks) messageList;
        // A non-mutable list is replaced by a mutable copy with double its length as capacity: 3
        // elements give capacity 6, and the empty list gives 0.
        if (!listLocks.isMutable) {
            int size = ((MessageArrayList) messageList).length;
            this.values = ((MessageArrayList) messageList).mutableCopyWithCapacity(size + size);
        }
        // Reads this.values after the possible swap, so the elements go into the copy and never
        // into the shared list.
        ListHelper.addAll(list, this.values);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Method numbers start at 1: i = 1 reaches case 0 and returns byte 1, while i = 2 reaches
        // case 1, which is absent, so default throws.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[]{"", "", ""};
                return new MessageParser2(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new LongListMessage();
            case 4:
                return new LongListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Same double-checked locking as elsewhere: concurrent first calls end up sharing
                // one stored parser.
                ProtoParser messageParser = parserHolder;
                if (messageParser == null) {
                    synchronized (LongListMessage.class) {
                        messageParser = parserHolder;
                        if (messageParser == null) {
                            messageParser = new DefaultInstanceParser2(DEFAULT_INSTANCE);
                            parserHolder = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    private static volatile ProtoParser parserHolder;

    static {
        GeneratedMessageBase.registerDefaultInstance(LongListMessage.class, DEFAULT_INSTANCE);
    }

    public final boolean hasCount() {
        // Bit 1 is set only by setCount. When it is clear, getCount returns the int default of 0.
        return (this.bitField0 & 1) != 0;
    }

    public final int getCount() {
        return this.count;
    }

    public final List getValuesList() {
        // Returns the field itself, so callers see later additions.
        return this.values;
    }

    public final int getValuesCount() {
        return ((MessageArrayList) this.values).size();
    }

    public final long getValues(int i) {
        return ((MessageArrayList) this.values).getLong(i);
    }

    public final void setCount(int i) {
        this.bitField0 |= 1;
        this.count = i;
    }

}
