/*
 * Immutable value holding event-store limits: a storage size cap, a load batch size, a
 * critical-section entry timeout, a cleanup age and a per-row blob size, with a shared DEFAULT.
 * equals, hashCode and toString all cover the same five fields, so configs with equal fields
 * compare equal, hash alike and print alike.
 */
package unnamed;

public final class EventStoreConfig {
	/**
	 * 10485760 bytes is 10 MiB, 604800000 is the number of milliseconds in seven days, and 81920
	 * bytes is 80 KiB.
	 */
	public static final EventStoreConfig DEFAULT = new EventStoreConfig(10485760L, 200, 10000, 604800000L, 81920);
	public final long maxStorageSizeInBytes;
	public final int loadBatchSize;
	public final int criticalSectionEnterTimeoutMs;
	public final long eventCleanUpAge;
	public final int maxBlobByteSizePerRow;

	public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow) {
		this.maxStorageSizeInBytes = maxStorageSizeInBytes;
		this.loadBatchSize = loadBatchSize;
		this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
		this.eventCleanUpAge = eventCleanUpAge;
		this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
	}

	@Override
	public final boolean equals(Object object) {
		// The identity check short-circuits; non-configs, null included, fall through to false
		// because instanceof rejects null.
		if (object == this) {
			return true;
		} else {
			if (object instanceof EventStoreConfig) {
				EventStoreConfig config = (EventStoreConfig) object;
				return this.maxStorageSizeInBytes == config.maxStorageSizeInBytes && this.loadBatchSize == config.loadBatchSize && this.criticalSectionEnterTimeoutMs == config.criticalSectionEnterTimeoutMs && this.eventCleanUpAge == config.eventCleanUpAge && this.maxBlobByteSizePerRow == config.maxBlobByteSizePerRow;
			}

			return false;
		}
	}

	@Override
	public final int hashCode() {
		long l = this.maxStorageSizeInBytes;
		// Each field is folded in turn: each long becomes an int by xoring its two halves, then
		// the running value is xored with 1000003, each int field is xored in, and the result is
		// multiplied by 1000003 after every step.
		int hash = ((((int) (l ^ l >>> 32) ^ 1000003) * 1000003 ^ this.loadBatchSize) * 1000003 ^ this.criticalSectionEnterTimeoutMs) * 1000003;
		l = this.eventCleanUpAge;
		return this.maxBlobByteSizePerRow ^ (hash ^ (int) (l >>> 32 ^ l)) * 1000003;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=");
		sb.append(maxStorageSizeInBytes);
		sb.append(", loadBatchSize=");
		sb.append(loadBatchSize);
		sb.append(", criticalSectionEnterTimeoutMs=");
		sb.append(criticalSectionEnterTimeoutMs);
		sb.append(", eventCleanUpAge=");
		sb.append(eventCleanUpAge);
		sb.append(", maxBlobByteSizePerRow=");
		// The last field and the closing brace go through Helpers.appendClosing, whose return
		// value becomes the string.
		return Helpers.appendClosing(sb, maxBlobByteSizePerRow, "}");
	}
}
