/*
 * Message type with four repeated fields, two lists of messages and two lists of objects. Each
 * list starts as a shared empty immutable list. Every add-all method first checks whether its list
 * is mutable and swaps in a private growable copy if not, so the shared defaults are never
 * changed. The clear methods put the shared empty list back. dynamicMethod answers the base
 * class's numbered requests for a new instance, a builder, the default instance or the parser.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ProtoMessage2 extends GeneratedMessageBase {
    /**
     * Created and registered in the static block, so every type-wide request returns this same
     * object.
     */
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    /**
     * Volatile because it is created lazily under a lock and read without one.
     */
    private static volatile MessageParser PARSER;
    private MessageList messages;
    private MessageList records;
    private RandomAccessList ids;
    private RandomAccessList values;

    public ProtoMessage2() {
        this.messages = MessageArrayList.EMPTY_LIST;
        this.records = MessageArrayList.EMPTY_LIST;
        this.ids = MutableObjectArrayList.EMPTY_LIST;
        this.values = MutableObjectArrayList.EMPTY_LIST;
    }

    static {
        ProtoMessage2 instance = new ProtoMessage2();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefault(ProtoMessage2.class, instance);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getValuesCount() {
        return values.size();
    }

    public final void addAllMessages(Iterable list) {
        MessageList l = messages;
        // Copy-on-write: an immutable list is replaced by a copy sized to twice its count (3 items
        // give room for 6, an empty list gives 0) before adding.
        if (!((ProtoListBase) l).isMutable) {
            MessageArrayList arr = (MessageArrayList) l;
            int n = arr.count;
            l = arr.truncatedCopy(n + n);
            messages = l;
        }
        ListHelper.addAll(list, l);
    }

    public final void clearMessages() {
        // The shared empty list is put back instead of clearing in place, because that list may be
        // shared with other messages.
        messages = MessageArrayList.EMPTY_LIST;
    }

    public final void addAllRecords(List list) {
        MessageList l = records;
        if (!((ProtoListBase) l).isMutable) {
            MessageArrayList arr = (MessageArrayList) l;
            int n = arr.count;
            l = arr.truncatedCopy(n + n);
            records = l;
        }
        ListHelper.addAll(list, l);
    }

    public final void clearRecords() {
        records = MessageArrayList.EMPTY_LIST;
    }

    public final void addAllIds(ArrayList list) {
        RandomAccessList l = ids;
        if (!((ProtoListBase) l).isMutable) {
            // The object lists are copied through a growth helper instead of a doubled truncated
            // copy.
            l = ArrayGrowth.mutableCopy(l);
            ids = l;
        }
        ListHelper.addAll(list, l);
    }

    public final void clearIds() {
        ids = MutableObjectArrayList.EMPTY_LIST;
    }

    public final void addAllValues(Iterable list) {
        RandomAccessList l = values;
        if (!((ProtoListBase) l).isMutable) {
            l = ArrayGrowth.mutableCopy(l);
            values = l;
        }
        ListHelper.addAll(list, l);
    }

    public final void clearValues() {
        values = MutableObjectArrayList.EMPTY_LIST;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Requests are numbered from 1: request 1 yields the byte 1, 3 the message info, 4 a new
        // instance, 5 a builder, 6 the default instance and 7 the parser; any other number, 2
        // included, throws.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] info = {"", "", "", MessageTypeRef.class, "", LongListMessage.class};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", info);
            }
            case 3:
                return new ProtoMessage2();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser p = PARSER;
                // Double-checked locking creates a single parser for the whole type, even when
                // several threads ask at the same time.
                if (p == null) {
                    synchronized (ProtoMessage2.class) {
                        p = PARSER;
                        if (p == null) {
                            p = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = p;
                        }
                    }
                }
                return p;
            }
            default:
                throw null;
        }
    }

    public final List getMessagesList() {
        return messages;
    }

    public final int getMessagesCount() {
        return messages.size();
    }

    public final List getRecordsList() {
        return records;
    }

    public final int getRecordsCount() {
        return records.size();
    }

    public final RandomAccessList getIdsList() {
        return ids;
    }

    public final int getIdsCount() {
        return ids.size();
    }

    public final RandomAccessList getValuesList() {
        return values;
    }
}
