/*
 * A Collection view over one of several backing structures, chosen by kind: entries of a
 * WrappedMultimap (0), values of an ArrayBackedTable (1 and 4), values of a TransformedMap (2), a
 * ValueStore (3), or values of a BackedMap (any other kind). Each method casts source according to
 * kind. Kinds without a dedicated branch use the AbstractCollection default, which works through
 * iterator() and size(). Changes made through the view reach the source, and clear empties the
 * whole source. kind and source must agree or the first call throws ClassCastException.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MappedCollection extends AbstractCollection {
    /**
     * Must match the runtime type of source, as listed above. Only the constructors set it, and it
     * never changes afterwards.
     */
    public final int kind;
    public final Object source;

    public MappedCollection(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Same as the first constructor with the arguments in the other order, for sources known to be
     * AbstractMaps.
     */
    public MappedCollection(AbstractMap source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void clear() {
        // Each kind clears the entire backing structure, not just the elements this view shows.
        // Kind 3 uses clearAll.
        switch (this.kind) {
            case 0:
                ((WrappedMultimap) this.source).clear();
                break;
            case 1:
                ((ArrayBackedTable) this.source).clear();
                break;
            case 2:
                ((TransformedMap) this.source).clear();
                break;
            case 3:
                ((ValueStore) this.source).clearAll();
                break;
            case 4:
                ((ArrayBackedTable) this.source).clear();
                break;
            default:
                ((BackedMap) this.source).clear();
                break;
        }
    }

    @Override
    public boolean contains(Object obj) {
        switch (this.kind) {
            case 0: {
                // Kind 0 holds entries, so anything that is not a Map.Entry is absent. For a
                // multimap {a=[1,2]}, (a,2) is found, while (b,1) is not, because asMap has no
                // collection for b.
                if (!(obj instanceof Map.Entry)) return false;
                Map.Entry entry = (Map.Entry) obj;
                BaseMultimap multimap = (WrappedMultimap) this.source;
                Object key = entry.getKey();
                Object value = entry.getValue();
                Collection values = (Collection) multimap.asMap().get(key);
                return values != null && values.contains(value);
            }
            case 2:
                return ((TransformedMap) this.source).containsValue(obj);
            case 3:
                return ((ValueStore) this.source).containsValue(obj);
            case 5:
                return ((BackedMap) this.source).containsValue(obj);
            default:
                // Kinds 1 and 4 have no direct lookup, so AbstractCollection scans iterator() in
                // linear time.
                return super.contains(obj);
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            case 2:
                return ((TransformedMap) this.source).isEmpty();
            case 5:
                return ((BackedMap) this.source).isEmpty();
            default:
                // AbstractCollection.isEmpty is size() == 0, so the other kinds answer through the
                // size branches below.
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0: {
                WrappedMultimap wrappedMultimap = (WrappedMultimap) this.source;
                // Walks the delegate's entries, passing each through Transform2 with the
                // multimap's valueWrapper.
                return new TransformingIterator(wrappedMultimap.delegate.entries().iterator(), new Transform2(0, wrappedMultimap.valueWrapper));
            }
            case 1: {
                ArrayBackedTable arrayBackedTable = (ArrayBackedTable) this.source;
                // When the table has a delegate map, its values are iterated. Otherwise an array
                // accessor over the table is used. Kind 4 does the same with backingMapOrNull and
                // TableViewIterator.
                Map map = arrayBackedTable.delegateOrNull();
                Iterator iterator = map != null ? map.values().iterator() : new ArrayViewAccessor(arrayBackedTable, 2);
                return iterator;
            }
            case 2:
                return new EntryValueIterator(((EntrySetView) ((TransformedMap) this.source).entrySet()).iterator(), 0);
            case 3: {
                ValueStore valueStore = (ValueStore) this.source;
                // Throws NullPointerException for a null source before any iterator is built.
                valueStore.getClass();
                return new ValueStoreIterator(valueStore);
            }
            case 4: {
                ArrayBackedTable arrayBackedTable2 = (ArrayBackedTable) this.source;
                Map map2 = arrayBackedTable2.backingMapOrNull();
                Iterator iterator2 = map2 != null ? map2.values().iterator() : new TableViewIterator(arrayBackedTable2, 2);
                return iterator2;
            }
            default:
                return new EntryValueIterator2(((BackedMap) this.source).entrySet().iterator(), 1);
        }
    }

    @Override
    public boolean remove(Object obj) {
        switch (this.kind) {
            case 0: {
                if (!(obj instanceof Map.Entry)) return false;
                Map.Entry entry = (Map.Entry) obj;
                // Removes one value from the key's collection in the multimap. Anything that is
                // not an entry removes nothing and returns false.
                return ((WrappedMultimap) this.source).get(entry.getKey()).remove(entry.getValue());
            }
            case 2: {
                TransformedMap transformedMap = (TransformedMap) this.source;
                // First tries the default removal through the iterator. If that iterator cannot
                // remove, the fallback scans entries with null-aware equality and removes the key
                // of the first match only. With {a=1, b=1}, remove(1) drops just one entry,
                // whichever the entry set yields first.
                try {
                    return super.remove(obj);
                } catch (UnsupportedOperationException unused) {
                    Iterator it = ((EntrySetView) transformedMap.entrySet()).iterator();
                    Map.Entry entry2;
                    do {
                        if (!it.hasNext()) {
                            return false;
                        }
                        entry2 = (Map.Entry) it.next();
                    }
                    while (!Objects2.equal(obj, entry2.getValue()));
                    transformedMap.remove(entry2.getKey());
                    return true;
                }
            }
            case 5: {
                BackedMap backedMap = (BackedMap) this.source;
                try {
                    return super.remove(obj);
                } catch (UnsupportedOperationException unused) {
                    Iterator it = backedMap.entrySet().iterator();
                    Map.Entry entry2;
                    do {
                        if (!it.hasNext()) {
                            return false;
                        }
                        entry2 = (Map.Entry) it.next();
                    }
                    while (!Objects.equals(obj, entry2.getValue()));
                    backedMap.remove(entry2.getKey());
                    return true;
                }
            }
            default:
                // Kinds 1, 3 and 4 rely on the iterator's own remove.
                return super.remove(obj);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 2: {
                TransformedMap transformedMap = (TransformedMap) this.source;
                try {
                    // A null collection throws NullPointerException here, and the catch below
                    // handles only UnsupportedOperationException, so the call fails.
                    collection.getClass();
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException unused) {
                    // Fallback: collects every key whose value is in the collection, then removes
                    // those keys. With {a=1, b=2, c=1}, removeAll([1]) removes a and c, leaves
                    // {b=2} and returns true.
                    HashSet hashSet = new HashSet();
                    transformedMap.getClass();
                    Iterator it2 = (new EntrySetView(1, transformedMap)).iterator();
                    while (it2.hasNext()) {
                        Map.Entry entry = (Map.Entry) it2.next();
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    // Removes through the delegate's key set rather than through the
                    // TransformedMap itself.
                    return transformedMap.delegate.keySet().removeAll(hashSet);
                }
            }
            case 5: {
                BackedMap backedMap = (BackedMap) this.source;
                try {
                    // Rejects a null collection the same way as kind 2.
                    if (collection == null) throw new NullPointerException();
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException unused) {
                    HashSet hashSet = new HashSet();
                    Iterator it2 = backedMap.entrySet().iterator();
                    while (it2.hasNext()) {
                        Map.Entry entry = (Map.Entry) it2.next();
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return backedMap.keySet().removeAll(hashSet);
                }
            }
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 2: {
                TransformedMap transformedMap = (TransformedMap) this.source;
                try {
                    collection.getClass();
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException unused) {
                    // Fallback keeps only keys whose value is in the collection. With {a=1, b=2},
                    // retainAll([2]) keeps b, removes a and returns true.
                    HashSet hashSet = new HashSet();
                    transformedMap.getClass();
                    Iterator it2 = (new EntrySetView(1, transformedMap)).iterator();
                    while (it2.hasNext()) {
                        Map.Entry entry = (Map.Entry) it2.next();
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return transformedMap.delegate.keySet().retainAll(hashSet);
                }
            }
            case 5: {
                BackedMap backedMap = (BackedMap) this.source;
                try {
                    if (collection == null) throw new NullPointerException();
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException unused) {
                    HashSet hashSet = new HashSet();
                    Iterator it2 = backedMap.entrySet().iterator();
                    while (it2.hasNext()) {
                        Map.Entry entry = (Map.Entry) it2.next();
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    // Returns false when every key already qualified, because the key set is then
                    // unchanged.
                    return backedMap.keySet().retainAll(hashSet);
                }
            }
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // Kind 0 counts the delegate multimap's entries, one per key–value pair.
                return ((WrappedMultimap) this.source).delegate.size();
            case 1:
                return ((ArrayBackedTable) this.source).size();
            case 2:
                return ((TransformedMap) this.source).delegate.size();
            case 3:
                // Kind 3 reads the store's size field directly.
                return ((ValueStore) this.source).size;
            case 4:
                return ((ArrayBackedTable) this.source).size();
            default:
                return ((BackedMap) this.source).entries.size();
        }
    }

}
