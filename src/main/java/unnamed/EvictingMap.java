/*
 * LinkedHashMap capped at the CacheConfig's maxEntries. After each insert, LinkedHashMap calls
 * removeEldestEntry; once size exceeds the limit, the eldest key and its CacheEntry value are
 * appended to evictedEntries and the entry is dropped.
 */
package unnamed;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EvictingMap extends LinkedHashMap {
	public final CacheConfig cacheConfig;

	public EvictingMap(CacheConfig cacheConfig) {
		this.cacheConfig = cacheConfig;
	}

	@Override
	public final boolean removeEldestEntry(Map.Entry entry) {
		CacheConfig cacheConfig = this.cacheConfig;
		// Reading maxEntries and appending to evictedEntries happen under the config's lock.
		synchronized(cacheConfig) {
			int size = this.size();
			int maxEntries = cacheConfig.maxEntries;
			boolean shouldRemove = false;
			if (size > maxEntries) {
				cacheConfig.evictedEntries.add(new Pair(entry.getKey(), ((CacheEntry)entry.getValue()).value));
				if (this.size() > this.cacheConfig.maxEntries) {
					shouldRemove = true;
				}

				return shouldRemove;
			} else {
				return false;
			}
		}
	}
}
