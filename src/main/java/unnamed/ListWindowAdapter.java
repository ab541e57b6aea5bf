/*
 * Walks an immutable list by index: the base class gets the list's size and the given position,
 * and each item is fetched with get.
 */
package unnamed;

public final class ListWindowAdapter extends IndexedIterator {
    public final ImmutableListBase list;

    public ListWindowAdapter(ImmutableListBase immutableListBase, int i) {
        super(immutableListBase.size(), i);
        this.list = immutableListBase;
    }

    @Override // unnamed.IndexedIterator
    public final Object getItem(int i) {
        return this.list.get(i);
    }
}
