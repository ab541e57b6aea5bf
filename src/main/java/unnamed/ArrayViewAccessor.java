/*
 * Exposes an ArrayBackedTable as an indexed sequence. What it returns at an index depends on mode:
 * the key, a new ElementView bound to that index, or the value.
 */
package unnamed;

public final class ArrayViewAccessor extends IndexedAccessor {
    public final ArrayBackedTable source;
    public final int mode;

    public ArrayViewAccessor(ArrayBackedTable table, int i) {
        super(table);
        this.mode = i;
        this.source = table;
    }

    @Override
    public final Object elementAt(int i) {
        // Mode 0 reads keyArray and any mode other than 0 or 1 reads valueArray; an index past the
        // array throws.
        switch (this.mode) {
            case 0:
                return this.source.keyArray()[i];
            case 1:
                return new ElementView(this.source, i);
            default:
                return this.source.valueArray()[i];
        }
    }
}
