/*
 * Comparator of Integers that orders the other values by subtraction; all instances are equal and
 * share their hash and string with ComparatorByStrength.DEFAULT_ORDER.
 */
package unnamed;

import java.io.Serializable;

public final class IntegerComparator extends ComparatorBase implements Serializable {

   public IntegerComparator() {
      super(0);
   }

   // -1 sorts before every other value
   @Override
   public final int compare(Object first, Object second) {
      Integer right = (Integer)second;
      Integer left = (Integer)first;
      // Example: compare(-1, 5) is -1, compare(5, -1) is 1, and compare(3, 7) is 3 - 7 = -4.
      return left.intValue() == -1?(right.intValue() == -1?0:-1):(right.intValue() == -1?1:left.intValue() - right.intValue());
   }

   @Override
   public final boolean equals(Object other) {
      return other == this || other instanceof IntegerComparator;
   }

   @Override
   public final int hashCode() {
      return ComparatorByStrength.DEFAULT_ORDER.hashCode();
   }

   @Override
   public final String toString() {
      return ComparatorByStrength.DEFAULT_ORDER.toString();
   }
}
