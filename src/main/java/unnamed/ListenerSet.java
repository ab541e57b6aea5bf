/*
 * Turns error-change and handle-update notifications into tagged call objects (kinds 9 and 11) and
 * passes them to the inherited dispatchToAll, which was built over the given set.
 */
package unnamed;

import java.util.Set;

public final class ListenerSet extends ByteWriter implements MetricsListener {
   public ListenerSet(final Set set) {
      super(set);
   }

   @Override
   public final void dispatchChange(final ErrorEvent errorEvent) {
      this.dispatchToAll(new ListenerCall(9, errorEvent));
   }

   @Override
   public final void dispatchUpdate(final DualHandle dualHandle) {
      this.dispatchToAll(new AndroidAdapter(11, dualHandle));
   }
}
