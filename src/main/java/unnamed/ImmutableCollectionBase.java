/*
 * Base for read-only collections: every mutator here throws UnsupportedOperationException, and
 * iteration and array copying go through the subclass's unmodifiableIterator. A subclass that
 * exposes a backing array through internalArray, internalArrayStart and internalArrayEnd lets
 * toArray copy a slice directly. The default null from internalArray makes toArray fall back to
 * the iterator.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

public abstract class ImmutableCollectionBase extends AbstractCollection implements Serializable {
   public static final Object[] EMPTY_ARRAY = new Object[0];

   @Override
   public final boolean add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean addAll(Collection collection) {
      throw new UnsupportedOperationException();
   }

   /**
    * Empty collections share the EMPTY list; otherwise the elements are copied into a fresh array
    * that backs the new list.
    */
   public ImmutableListBase asList() {
      if (this.isEmpty()) {
         return ArrayImmutableList.EMPTY;
      }
      Object[] elements = this.toArray(EMPTY_ARRAY);
      return ImmutableListBase.createFromArray(elements, elements.length);
   }

   @Override
   public abstract boolean contains(Object element);

   /**
    * Writes elements from index 0 and returns how many were written; destination needs at least
    * size() slots, or an ArrayIndexOutOfBoundsException follows.
    */
   public int copyIntoArray(Object[] destination) {
      Iterator iterator = this.unmodifiableIterator();
      int index = 0;

      while(iterator.hasNext()) {
         destination[index] = iterator.next();
         ++index;
      }

      return index;
   }

   public abstract boolean isPartialView();

   public Object[] internalArray() {
      return null;
   }

   public int internalArrayEnd() {
      throw new UnsupportedOperationException();
   }

   public int internalArrayStart() {
      throw new UnsupportedOperationException();
   }

   @Override
   public Iterator iterator() {
      return this.unmodifiableIterator();
   }

   @Override
   public final boolean remove(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean removeAll(Collection collection) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean retainAll(Collection collection) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void clear() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Object[] toArray() {
      return this.toArray(EMPTY_ARRAY);
   }

   @Override
   public final Object[] toArray(Object[] target) {
      Objects.requireNonNull(target);
      int size = this.size();
      // With size 3, a target of length 5 gets its slot 3 set to null after the three elements, as
      // the Collection contract requires. A target of length 0 is instead replaced by a copied
      // slice of the internal array, or by a new size-3 array of the same component type.
      if (target.length < size) {
         Object[] internal = this.internalArray();
         if (internal != null) {
            return Arrays.copyOfRange(internal, this.internalArrayStart(), this.internalArrayEnd(), target.getClass());
         }

         target = (Object[])Array.newInstance(target.getClass().getComponentType(), size);
      } else if (target.length > size) {
         target[size] = null;
      }

      this.copyIntoArray(target);
      return target;
   }

   public abstract ReadOnlyIterator unmodifiableIterator();
}
