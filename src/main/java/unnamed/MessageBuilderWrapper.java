/*
 * Builder-style wrapper over a MetricsRecord held in the inherited instance field. Getters read
 * straight from it, and every setter calls copyOnWrite() before changing it, an order that any new
 * mutator should keep.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class MessageBuilderWrapper extends MessageWrapperBase {
	public final List getRepeatedItems() {
		// Returns an unmodifiable view, so callers change entries only through addItem,
		// addItemBuilder or setIndex.
		return Collections.unmodifiableList(((MetricsRecord) this.instance).getEntriesList());
	}

	public final int getItemCount() {
		return ((MetricsRecord) this.instance).getEntriesCount();
	}

	public final MetricEntry getItem(int index) {
		return ((MetricsRecord) this.instance).getEntries(index);
	}

	public final void addItem(MetricEntry value) {
		copyOnWrite();
		((MetricsRecord) this.instance).addEntry(value);
	}

	/**
	 * Adds builder.build() as a MetricEntry; the cast fails if the builder produces another type.
	 */
	public final void addItemBuilder(ProtoItemBuilder builder) {
		copyOnWrite();
		((MetricsRecord) this.instance).addEntry((MetricEntry) builder.build());
	}

	public final void setIndex(int index) {
		// Removes the entry at index from the record.
		copyOnWrite();
		((MetricsRecord) this.instance).removeEntry(index);
	}

	public final String getName() {
		return ((MetricsRecord) this.instance).getLabel();
	}

	public final void setName(String str) {
		copyOnWrite();
		((MetricsRecord) this.instance).setLabel(str);
	}

	/**
	 * Reads the record's start millis; getUsedBytes reads its end millis.
	 */
	public final long getSizeBytes() {
		return ((MetricsRecord) this.instance).getStartMillis();
	}

	public final long getUsedBytes() {
		return ((MetricsRecord) this.instance).getEndMillis();
	}

	public final void setSizeBytes(long value) {
		copyOnWrite();
		((MetricsRecord) this.instance).setLastSeenMillis(value);
	}

	/**
	 * Reports whether the bytes-sent field is present, not its value; isLocked does the same for
	 * bytes received.
	 */
	public final boolean isEnabled() {
		return ((MetricsRecord) this.instance).hasBytesSent();
	}

	public final void setUsedBytes(long value) {
		copyOnWrite();
		((MetricsRecord) this.instance).setBytesSent(value);
	}

	public final boolean isLocked() {
		return ((MetricsRecord) this.instance).hasBytesReceived();
	}

	public final long getFlags() {
		return ((MetricsRecord) this.instance).getBytesReceived();
	}

	public MessageBuilderWrapper(GeneratedMessageBase messageBase) {
		super(messageBase);
	}
}
