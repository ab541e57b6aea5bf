/*
 * A Function whose behaviour is fixed by mode. Mode 0 returns the state field of a StateEntry, and
 * every other mode returns the number of set bits in an Integer, so BIT_COUNT and BIT_COUNT_ALT
 * give the same results.
 */
package unnamed;

import java.util.function.Function;

public final class BitCountFunction implements Function {
   public static final BitCountFunction STATE_FIELD = new BitCountFunction(0);
   public static final BitCountFunction BIT_COUNT = new BitCountFunction(1);
   public static final BitCountFunction BIT_COUNT_ALT = new BitCountFunction(2);
   public final int mode;

   @Override
   public final Object apply(Object value) {
      Object result;
      switch (this.mode) {
         case 0:
            result = ((StateEntry)value).state;
            break;
         case 1:
            // Example: 11, which is binary 1011, maps to 3.
            result = new Integer(Integer.bitCount((Integer)value));
            break;
         default:
            result = new Integer(Integer.bitCount((Integer)value));
      }

      return result;
   }

   public BitCountFunction(final int mode) {
      this.mode = mode;
   }
}
