/*
 * Iterates an IntOpenHashMap in one of two modes fixed at construction. In mode 0 it returns one
 * shared ArrayMapEntry whose index moves to each slot; in mode 1 it returns the map's values
 * straight from valueTable. The order of slots comes from nextIndex in the parent HashIterator.
 */
package unnamed;

import java.util.function.Consumer;

public final class IntMapIterator extends HashIterator implements ElementConsumer {
    public final int mode;
    public final Object source;

    public IntMapIterator(IntOpenHashMap obj, int i) {
        super(obj);
        this.mode = i;
        switch (i) {
            case 1:
                this.source = obj;
                return;
            default:
                // Created once and rewritten by every next and accept2 call, so a caller must read
                // an entry before advancing.
                this.source = new ArrayMapEntry(obj);
                return;
        }
    }

    @Override
    public final void accept2(int i, Object obj) {
        int i2 = this.mode;
        Object obj2 = this.source;
        switch (i2) {
            case 0:
                Consumer consumer = (Consumer) obj;
                ArrayMapEntry arrayMapEntry = (ArrayMapEntry) obj2;
                arrayMapEntry.index = i;
                consumer.accept(arrayMapEntry);
                return;
            default:
                ((Consumer) obj).accept(((IntOpenHashMap) obj2).valueTable[i]);
                return;
        }
    }

    @Override // java.util.Iterator
    public final void forEachRemaining(Consumer consumer) {
        switch (this.mode) {
            case 0:
                // The cast to Object picks the parent's forEachRemaining(Object) overload rather
                // than this method, which avoids calling itself; both modes take that path.
                forEachRemaining((Object) consumer);
                return;
            default:
                forEachRemaining((Object) consumer);
                return;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        int i = this.mode;
        Object obj = this.source;
        switch (i) {
            case 0:
                ArrayMapEntry arrayMapEntry = (ArrayMapEntry) obj;
                // The same entry is returned each time, now pointing at the next slot.
                arrayMapEntry.index = nextIndex();
                return arrayMapEntry;
            default:
                return ((IntOpenHashMap) obj).valueTable[nextIndex()];
        }
    }
}
