/*
 * Live Set view of the entries of an IntOpenHashMap that reads and changes the map's arrays
 * directly. The map uses open addressing with linear probing. Key 0 marks an empty slot in
 * keyTable, so a real 0 key is flagged by hasZeroKey, and its value is kept in the extra
 * valueTable slot at index capacity. contains and remove accept only Map.Entry objects with
 * Integer keys and match both the key and the value. forEach wraps slot indexes in ArrayMapEntry,
 * while iteration and splitting go to IntMapIterator and ArraySpliterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Spliterator;
import java.util.function.Consumer;

public final class IntMapEntrySet extends BaseSet implements Cloneable, SetView, Set {
   /**
    * Backing map; the view keeps no state of its own, so clear and remove act on the map at once.
    */
   public final IntOpenHashMap map;

   public IntMapEntrySet(IntOpenHashMap map) {
      this.map = map;
   }

   @Override
   public final void clear() {
      this.map.clear();
   }

   @Override
   public final boolean contains(Object o) {
      if(o instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry)o;
         // Only Integer keys can be present; a null key or any other key type falls through to
         // false.
         if(entry.getKey() != null && entry.getKey() instanceof Integer) {
            int key = ((Integer)entry.getKey()).intValue();
            Object value = entry.getValue();
            IntOpenHashMap map = this.map;
            if(key == 0) {
               if(map.hasZeroKey && Objects.equals(map.valueTable[map.capacity], value)) {
                  return true;
               }
            } else {
               int[] keys = map.keyTable;
               // Home slot is the mixed hash masked to the table size; the mask is applied again
               // on each step, so probing wraps from the last slot to 0.
               int pos = Checks.mix(key) & map.mask;
               int current = keys[pos];
               // An empty home slot means the key is absent.
               if(current != 0) {
                  if(key == current) {
                     return Objects.equals(map.valueTable[pos], value);
                  }

                  // linear probing until an empty slot or the key is found
                  do {
                     pos = pos + 1 & map.mask;
                     current = keys[pos];
                     if(current == 0) {
                        return false;
                     }
                  } while(key != current);

                  return Objects.equals(map.valueTable[pos], value);
               }
            }
         }
      }

      return false;
   }

   @Override
   public final boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(!(o instanceof Set)) {
         return false;
      } else {
         Set set = (Set)o;
         // Sizes are compared first, so containsAll runs only when both sets hold the same number
         // of elements.
         return set.size() != this.size()?false:this.containsAll(set);
      }
   }

   @Override
   public final void forEach(Consumer consumer) {
      IntOpenHashMap map = this.map;
      if(map.hasZeroKey) {
         // The zero-key entry comes first, addressed by slot index capacity, and then the occupied
         // slots from capacity-1 down to 0.
         consumer.accept(new ArrayMapEntry(map, map.capacity));
      }

      int[] keys = map.keyTable;

      for(int pos = map.capacity; pos-- != 0; ) {
         if(keys[pos] != 0) {
            consumer.accept(new ArrayMapEntry(map, pos));
         }
      }

   }

   @Override
   public final int hashCode() {
      int remaining = this.size();
      Iterator iterator = this.iterator();

      int hash;
      Object element;
      // Sum of element hash codes, with null counting as 0; the loop runs size() times instead of
      // calling hasNext.
      for(hash = 0; remaining-- != 0; hash += element == null?0:element.hashCode()) {
         element = iterator.next();
      }

      return hash;
   }

   @Override
   public final ElementConsumer iterator() {
      return new IntMapIterator(this.map, 0);
   }

   @Override
   public final boolean remove(Object o) {
      if(o instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry)o;
         if(entry.getKey() != null && entry.getKey() instanceof Integer) {
            int key = ((Integer)entry.getKey()).intValue();
            Object value = entry.getValue();
            IntOpenHashMap map = this.map;
            if(key == 0) {
               if(map.hasZeroKey && Objects.equals(map.valueTable[map.capacity], value)) {
                  // The zero key is removed only when its stored value also equals the given
                  // value.
                  map.removeZeroKey();
                  return true;
               }
            } else {
               int[] keys = map.keyTable;
               int pos = Checks.mix(key) & map.mask;
               int current = keys[pos];
               if(current != 0) {
                  // A matching home key with a different value skips removal and reaches the final
                  // return false.
                  if(current == key) {
                     if(Objects.equals(map.valueTable[pos], value)) {
                        map.removeSlot(pos);
                        return true;
                     }
                  } else {
                     do {
                        pos = pos + 1 & map.mask;
                        current = keys[pos];
                        if(current == 0) {
                           return false;
                        }
                     } while(current != key || !Objects.equals(map.valueTable[pos], value));

                     map.removeSlot(pos);
                     return true;
                  }
               }
            }
         }
      }

      return false;
   }

   @Override
   public final int size() {
      return this.map.count;
   }

   @Override
   public final Spliterator spliterator() {
      return new ArraySpliterator(this.map, 0);
   }
}
