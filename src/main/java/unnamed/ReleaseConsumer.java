/*
 * Calls release on each accepted object, which must be an AccessGated or the cast throws.
 */
package unnamed;

import java.util.function.Consumer;

public final class ReleaseConsumer implements Consumer {
   @Override
   public final void accept(Object target) {
      ((AccessGated)target).release();
   }
}
