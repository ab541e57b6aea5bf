/*
 * Base for multimaps viewed as a map from each key to a collection of its values. Subclasses build
 * that view in createAsMap, and asMap caches it on first use. Value lookup, equality, hashing and
 * the string form all go through this cached view.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMultimap {
	public transient Set keySet;
	public transient Collection s;
	public transient Map asMap;

	public AbstractMultimap() {}

	public abstract Map createAsMap();

	public abstract Collection a();

	/**
	 * Checks each key's collection in turn, so the cost grows with the total number of values; an
	 * empty map gives false.
	 */
	public boolean containsValue(Object obj) {
		Iterator iterator = asMap().values().iterator();
		while (iterator.hasNext()) {
			if (((Collection) iterator.next()).contains(obj)) {
				return true;
			}
		}
		return false;
	}

	public Map asMap() {
		Map map = asMap;
		// The view is built once; later calls return the same instance until the field is reset.
		if (map == null) {
			map = createAsMap();
			asMap = map;
		}
		return map;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof AbstractMultimap)) {
			return false;
		}
		return asMap().equals(((AbstractMultimap) obj).asMap());
	}

	@Override
	public final int hashCode() {
		return asMap().hashCode();
	}

	@Override
	public final String toString() {
		return asMap().toString();
	}

	public AbstractMultimap(int i) {}
}
