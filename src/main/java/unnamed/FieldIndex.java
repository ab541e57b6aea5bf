/*
 * Metadata view that merges two flag sources into one index. The constructor walks every position
 * of first and then second, keeping one entry per distinct flag, and visit later replays those
 * entries into a scope. Each int in indices holds a position in its low 5 bits, and for repeated
 * flags also holds a bitmask of later positions shifted up by 4.
 */
package unnamed;

import java.util.Set;

public final class FieldIndex extends FlagMetadata {
   public final int count;
   public final int[] indices;
   public final CoroutineUtils first;
   public final CoroutineUtils second;

   public FieldIndex(CoroutineUtils first, CoroutineUtils second) {
      this.first = first;
      this.second = second;
      int total = first.size() + second.size();
      // The cap of 28 keeps 1 << (index + 4) within 32 bits, since the highest position, 27, sets
      // bit 31.
      if (!(total <= 28)) {
         ApiCompatHelper.throwIllegalArgument("metadata size too large");
         throw null;
      }

      this.indices = new int[total];
      long seenMask = 0L;
      int index = 0;
      int entries = 0;
      while (index < total) {
         LoggingFlag flag = this.getFlag(index);
         // seenMask combines the bitMask of every flag visited so far. A flag that adds no new
         // bits may be a duplicate, while any other flag is appended without searching.
         long newMask = flag.bitMask | seenMask;
         appended: {
            // A flag whose bits were already seen may repeat an earlier entry
            if (newMask == seenMask) {
               int existing = -1;
               for (int j = 0; j < entries; j++) {
                  // Stored entries are masked with 31 to drop the repeat bits before the flag is
                  // looked up.
                  if (flag.equals(this.getFlag(this.indices[j] & 31))) {
                     existing = j;
                     break;
                  }
               }

               if (existing != -1) {
                  // Repeated flags collect their positions as bits, others keep the latest position
                  this.indices[existing] = flag.repeated ? this.indices[existing] | 1 << index + 4 : index;
                  break appended;
               }
            }

            this.indices[entries] = index;
            entries++;
         }

         index++;
         seenMask = newMask;
      }

      // count is smaller than total when duplicates were merged, and only the first count slots of
      // indices are meaningful.
      this.count = entries;
   }

   public final LoggingFlag getFlag(int index) {
      CoroutineUtils source = this.first;
      int firstSize = source.size();
      // Positions below first's size read from first and the rest read from second at an offset:
      // for example, if first has size 3, position 4 is second's entry 1.
      return index >= firstSize ? this.second.flagAt(index - firstSize) : source.flagAt(index);
   }

   @Override
   public final void visit(FunctionScope scope, VisitContext context) {
      for (int i = 0; i < this.count; ++i) {
         int entry = this.indices[i];
         LoggingFlag flag = this.getFlag(entry & 31);
         if (!flag.repeated) {
            CoroutineUtils source = this.first;
            int firstSize = source.size();
            if (entry >= firstSize) {
               source = this.second;
               entry -= firstSize;
            }

            Object value = source.valueAt(entry);
            // Non-repeated values are cast through the flag's value type before they are stored.
            scope.putValue(flag, flag.valueType.cast(value), context);
         } else {
            // The whole packed entry, repeat bits included, is handed to RepeatedFlagValues.
            scope.putRepeatedValues(flag, new RepeatedFlagValues(this, flag, entry), context);
         }
      }

   }

   @Override
   public final int size() {
      return this.count;
   }

   @Override
   public final Set keySet() {
      return new KeySetView(6, this);
   }
}
