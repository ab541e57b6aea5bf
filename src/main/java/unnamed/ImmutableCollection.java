/*
 * Read-only collection base whose subclasses supply size, an iterator and array copying, while
 * every mutator throws UnsupportedOperationException. The int kind picks one of three branches in
 * several methods; kind 0 copies into arrays through copyIntoArray, and any other kind walks
 * newIterator. A subclass that returns a backing array must also override the range getters, which
 * throw in this class.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
   /**
    * These zero-length arrays serve only as type templates, so toArray() returns a fresh Object[]
    * sized by toArray(Object[]).
    */
   public static final Object[] EMPTY_ARRAY_0 = new Object[0];
   public static final Object[] EMPTY_ARRAY_1 = new Object[0];
   public static final Object[] EMPTY_ARRAY_2 = new Object[0];
   /**
    * Selects the toArray strategy and the backing-array getter; 0 and 1 are handled explicitly,
    * and any other value falls to the default branches.
    */
   public final int kind;

   public ImmutableCollection(int kind) {
      this.kind = kind;
   }

   @Override
   public final boolean add(Object o) {
      switch (this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         case 1:
            throw new UnsupportedOperationException();
         default:
            throw new UnsupportedOperationException();
      }
   }

   @Override
   public final boolean addAll(Collection ignoredCollection) {
      switch (this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         case 1:
            throw new UnsupportedOperationException();
         default:
            throw new UnsupportedOperationException();
      }
   }

   /**
    * The caller must pass an array at least size() long, or this throws
    * ArrayIndexOutOfBoundsException; the return value is the number of elements written from index
    * 0.
    */
   public int copyFromIterator(Object[] target) {
      UnmodifiableIterator iterator = this.newIterator();
      int count = 0;

      while(iterator.hasNext()) {
         target[count] = iterator.next();
         ++count;
      }

      return count;
   }

   @Override
   public final void clear() {
      switch (this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         case 1:
            throw new UnsupportedOperationException();
         default:
            throw new UnsupportedOperationException();
      }
   }

   public abstract int copyIntoArray(Object[] target);

   /**
    * Must be overridden by any subclass whose getBackingArray returns non-null, since kind-0
    * toArray uses it as the exclusive end of the copy range.
    */
   public int getEnd() {
      throw new UnsupportedOperationException();
   }

   public int getLimit() {
      switch (this.kind) {
         case 1:
            throw new UnsupportedOperationException();
         default:
            throw new UnsupportedOperationException();
      }
   }

   /**
    * Returning null makes kind-0 toArray fall back to allocating a new array and calling
    * copyIntoArray.
    */
   public Object[] getBackingArray() {
      return null;
   }

   public Object[] getOtherBackingArray() {
      switch (this.kind) {
         case 1:
            return null;
         default:
            return null;
      }
   }

   public int getStart() {
      switch (this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         case 1:
            throw new UnsupportedOperationException();
         default:
            throw new UnsupportedOperationException();
      }
   }

   @Override
   public final boolean remove(Object o) {
      switch (this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         case 1:
            throw new UnsupportedOperationException();
         default:
            throw new UnsupportedOperationException();
      }
   }

   @Override
   public final boolean removeAll(Collection ignoredCollection) {
      switch (this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         case 1:
            throw new UnsupportedOperationException();
         default:
            throw new UnsupportedOperationException();
      }
   }

   @Override
   public final boolean retainAll(Collection ignoredCollection) {
      switch (this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         case 1:
            throw new UnsupportedOperationException();
         default:
            throw new UnsupportedOperationException();
      }
   }

   public abstract UnmodifiableIterator newIterator();

   @Override
   public final Spliterator spliterator() {
      switch (this.kind) {
         case 0:
            // 1296 is the sum of Spliterator.ORDERED, NONNULL and IMMUTABLE (16 + 256 + 1024), so
            // streams may assume stable order and no nulls.
            return Spliterators.spliterator(this, 1296);
         case 1:
            return Spliterators.spliterator(this, 1296);
         default:
            return Spliterators.spliterator(this, 1296);
      }
   }

   @Override
   public final Object[] toArray() {
      switch (this.kind) {
         case 0:
            return this.toArray(EMPTY_ARRAY_0);
         case 1:
            return this.toArray(EMPTY_ARRAY_1);
         default:
            return this.toArray(EMPTY_ARRAY_2);
      }
   }

   @Override
   public final Object[] toArray(Object[] target) {
      switch (this.kind) {
         case 0:
            // Follows the Collection.toArray(T[]) contract: null throws, a large enough array is
            // filled in place, and a short one is replaced by a new array of the same runtime
            // type.
            if (target != null) {
               int size = this.size();
               int length = target.length;
               if (length < size) {
                  Object[] backing = this.getBackingArray();
                  if (backing != null) {
                     // With a backing array, the live range start..end is copied directly into an
                     // array of the target's class, skipping copyIntoArray.
                     return Arrays.copyOfRange(backing, this.getStart(), this.getEnd(), target.getClass());
                  }
                  // Shrinking to length 0 and then growing yields a new array of target's
                  // component type with size null slots. For example, size 3 and a length-2 target
                  // gives a fresh length-3 array.
                  if (length != 0) {
                     target = Arrays.copyOf(target, 0);
                  }

                  target = Arrays.copyOf(target, size);
               } else if (target.length > size) {
                  // Example: size 3 and a length-5 target gives target[3] = null, marking the end
                  // for callers; target[4] is left as is.
                  target[size] = null;
               }

               this.copyIntoArray(target);
               return target;
            } else {
               throw new NullPointerException();
            }
         case 1:
            if (target != null) {
               int size = this.size();
               int length = target.length;
               if (length < size) {
                  // Kinds other than 0 use getOtherBackingArray with getStart and getLimit as the
                  // copy range, instead of getBackingArray and getEnd.
                  Object[] backing = this.getOtherBackingArray();
                  if (backing != null) {
                     return Arrays.copyOfRange(backing, this.getStart(), this.getLimit(), target.getClass());
                  }
                  if (length != 0) {
                     target = Arrays.copyOf(target, 0);
                  }

                  target = Arrays.copyOf(target, size);
               } else if (target.length > size) {
                  target[size] = null;
               }

               // The iterator fills positions 0..size-1, which the allocation above guarantees
               // exist.
               this.copyFromIterator(target);
               return target;
            } else {
               throw new NullPointerException();
            }
         default:
            if (target != null) {
               int size = this.size();
               int length = target.length;
               if (length < size) {
                  Object[] backing = this.getOtherBackingArray();
                  if (backing != null) {
                     return Arrays.copyOfRange(backing, this.getStart(), this.getLimit(), target.getClass());
                  }
                  if (length != 0) {
                     target = Arrays.copyOf(target, 0);
                  }

                  target = Arrays.copyOf(target, size);
               } else if (target.length > size) {
                  target[size] = null;
               }

               this.copyFromIterator(target);
               return target;
            } else {
               throw new NullPointerException();
            }
      }
   }
}
