/*
 * Presents the owner's x as a read-only list of key-value entries, pairing the elements at the
 * same index of x.t.z and x.u, with the size taken from x.u.
 */
package unnamed;

import java.util.AbstractMap;

public final class EntryListView extends gs4 {
    public final xv4 owner;

    public EntryListView(xv4 owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object get(int index) {
        final jw4 x = this.owner.x;
        return new AbstractMap.SimpleImmutableEntry((Object)x.t.z.get(index), x.u.get(index));
    }

    @Override
    public final int size() {
        return this.owner.x.u.size();
    }
}
