/*
 * Collection view of the values of a pc6 map. Containment goes to the map's c, size is read from
 * its v field, and both iterators are kc6 objects over the map. i fills an array by visiting each
 * group in map.u, passing on the offset each group returns.
 */
package unnamed;

import java.util.Iterator;

public final class MapValuesView extends dc6 {
    public final transient pc6 map;

    public MapValuesView(pc6 map) {
        this.map = map;
    }

	@Override
	public final u53 b() {
		return new kc6(this.map);
	}

    @Override
    public final boolean contains(Object obj) {
        return this.map.c(obj);
    }

    @Override
    public final int i(Object[] array, int i) {
        za6 iterator = ((hc6) this.map.u.values()).listIterator(0);
        while (iterator.hasNext()) {
            i = ((dc6) iterator.next()).i(array, i);
        }
        return i;
    }

    @Override
    public final Iterator iterator() {
        return new kc6(this.map);
    }

    @Override
    public final int size() {
        return this.map.v;
    }

}
