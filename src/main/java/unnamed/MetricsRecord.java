/*
 * Message class holding counters, timestamps, a label and a repeated list of MetricEntry items;
 * each setter sets a presence bit in bitField0_. One shared default instance, registered with
 * GeneratedMessageBase when the class loads, serves as the prototype for builders, the parser and
 * the s(int) requests. The entries list starts as a shared empty list and is swapped out by
 * ensureEntriesMutable before any change.
 */
package unnamed;

import java.util.List;

public final class MetricsRecord extends GeneratedMessageBase {
    /**
     * Presence bits: label 1, start 2, end 4, count 8, last seen 16, bytes sent 0x20, bytes
     * received 0x40.
     */
    private int bitField0_;
    private long bytesReceived_;
    private long bytesSent_;
    private int count_;
    private long startMillis_;
    private long endMillis_;
    private long lastSeenMillis_;
    private String label_;
    private RandomAccessList entries_;
    private static final MetricsRecord DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        MetricsRecord defaultInstance = new MetricsRecord();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.o(MetricsRecord.class, defaultInstance);
    }

    public MetricsRecord() {
        super();
        this.entries_ = MutableObjectArrayList.EMPTY_LIST;
        this.label_ = "";
    }

    public static MessageBuilderWrapper newBuilder() {
        return ((MessageBuilderWrapper)MetricsRecord.DEFAULT_INSTANCE.j());
    }

    /**
     * Returns 0 when never set; check hasStartMillis first to tell an unset value from zero.
     */
    public long getStartMillis() {
        return this.startMillis_;
    }

    public boolean hasEndMillis() {
        return (this.bitField0_ & 4) != 0;
    }

    public long getEndMillis() {
        return this.endMillis_;
    }

    public boolean hasCount() {
        return (this.bitField0_ & 8) != 0;
    }

    public int getCount() {
        return this.count_;
    }

    public boolean hasBytesSent() {
        return (this.bitField0_ & 0x20) != 0;
    }

    public long getBytesSent() {
        return this.bytesSent_;
    }

    public boolean hasBytesReceived() {
        return (this.bitField0_ & 0x40) != 0;
    }

    public long getBytesReceived() {
        return this.bytesReceived_;
    }

    public void setEntry(int index, MetricEntry metricEntry) {
        this.ensureEntriesMutable();
        this.entries_.set(index, metricEntry);
    }

    public void addEntry(MetricEntry metricEntry) {
        // getClass() rejects a null entry with NullPointerException before the list changes.
        metricEntry.getClass();
        this.ensureEntriesMutable();
        this.entries_.add(metricEntry);
    }

    public void addAllEntries(Iterable iterable) {
        this.ensureEntriesMutable();
        ListHelper.d(iterable, this.entries_);
    }

    /**
     * Reassigns the shared empty list instead of clearing in place, so a list obtained earlier
     * from getEntriesList keeps its items.
     */
    public void clearEntries() {
        this.entries_ = MutableObjectArrayList.EMPTY_LIST;
    }

    public void removeEntry(int index) {
        this.ensureEntriesMutable();
        this.entries_.remove(index);
    }

    public void setLabel(String label) {
        // Null labels are rejected through getClass() before the presence bit is set.
        label.getClass();
        this.bitField0_ |= 1;
        this.label_ = label;
    }

    public void setStartMillis(long v) {
        this.bitField0_ |= 2;
        this.startMillis_ = v;
    }

    public void setEndMillis(long v) {
        this.bitField0_ |= 4;
        this.endMillis_ = v;
    }

    public void setLastSeenMillis(long v) {
        this.bitField0_ |= 16;
        this.lastSeenMillis_ = v;
    }

    public void setBytesSent(long v) {
        this.bitField0_ |= 0x20;
        this.bytesSent_ = v;
    }

    // Answers the message runtime's requests: init flag, schema, new instance, builder, default instance, parser.
    @Override
    public final Object s(int method) {
        // Request codes are 1-based: 1 returns 1 as a byte, 3 the schema info, 4 a new instance, 5
        // a builder, 6 the default instance and 7 the parser; 2 and any other code throw.
        switch(method - 1) {
            case 0: {
                return ((byte)1);
            }
            case 2: {
                Object[] objects = {"", "", MetricEntry.class, "", "", "", "", "", "", ""};
                return new RawMessageInfo2(MetricsRecord.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new MetricsRecord();
            }
            case 4: {
                return new MessageBuilderWrapper(MetricsRecord.DEFAULT_INSTANCE);
            }
            case 5: {
                return MetricsRecord.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking on the volatile PARSER creates one LazyParser that all
                // callers share.
                MessageParser parser = MetricsRecord.PARSER;
                if(parser != null) {
                    return parser;
                }

                synchronized(MetricsRecord.class) {
                    parser = MetricsRecord.PARSER;
                    if(parser == null) {
                        parser = new LazyParser(MetricsRecord.DEFAULT_INSTANCE);
                        MetricsRecord.PARSER = parser;
                    }

                    return parser;
                }
            }
            default: {
                throw null;
            }
        }
    }

    public void setBytesReceived(long v) {
        this.bitField0_ |= 64;
        this.bytesReceived_ = v;
    }

    public final void ensureEntriesMutable() {
        RandomAccessList entries = this.entries_;
        // Every mutator calls this first; while the list's r flag is false, the field is replaced
        // with ArrayGrowth.o of the current list, and the change goes to that replacement.
        if(!((ListLocks)entries).r) {
            this.entries_ = ArrayGrowth.o(entries);
        }
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List getEntriesList() {
        return this.entries_;
    }

    public int getEntriesCount() {
        return this.entries_.size();
    }

    public MetricEntry getEntries(int index) {
        return (MetricEntry) this.entries_.get(index);
    }

    public String getLabel() {
        return this.label_;
    }

    public boolean hasStartMillis() {
        return (this.bitField0_ & 2) != 0;
    }
}
