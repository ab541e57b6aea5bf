/*
 * Map entry view that keeps the wrapped entry's key and derives its value from that key and value
 * through a Combiner.
 */
package unnamed;

import java.util.Map;

public final class TransformedEntry extends EntryBase {
    public final Map.Entry entry;
    public final Combiner transformer;
    public TransformedEntry(Map.Entry entry, Combiner combiner) {
        super(0);
        this.entry = entry;
        this.transformer = combiner;
    }

    @Override
    public final Object getKey() {
        return this.entry.getKey();
    }

    @Override
    public final Object getValue() {
        // The value is combined on each call, so changes to the wrapped entry show up.
        return this.transformer.combine(this.entry.getKey(), this.entry.getValue());
    }
}
