/*
 * Ordered list of JsonSetting items that can be iterated and equals another CompositeValue holding
 * the same items in the same order. It yields an int only when it holds exactly one item,
 * delegating to that item.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeValue extends JsonSetting implements Iterable {
    public final ArrayList items = new ArrayList();

    public CompositeValue() {
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof CompositeValue) && ((CompositeValue) obj).items.equals(this.items));
    }

    @Override
    public final int getValue() {
        ArrayList arrayList = this.items;
        int size = arrayList.size();
        if (size == 1) {
            return ((JsonSetting) arrayList.get(0)).getValue();
        }
        // For any other size, including empty, the size is reported and 0 is returned.
        ErrorReporter.report(TextFormat.concat(size, "Array must have size 1, but has size "));
        return 0;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }
}
