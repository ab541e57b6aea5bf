/*
 * A thread, started by its own constructor, that waits up to timeoutMillis for doneLatch to be
 * counted down. If the wait runs out or is interrupted, it calls onTimeout on the owner and sets
 * timedOut. The owner is held only weakly, so a collected owner gets no call and timedOut stays
 * false.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {
   public final CountDownLatch doneLatch;
   public final WeakReference ownerRef;
   public final long timeoutMillis;
   public boolean timedOut;

   public TimeoutWatchdog(final TimeoutTarget owner, final long timeoutMillis) {
      this.ownerRef = new WeakReference<>(owner);
      this.timeoutMillis = timeoutMillis;
      this.doneLatch = new CountDownLatch(1);
      this.timedOut = false;
      // The timer starts as soon as the object exists; the owner must count down doneLatch before
      // the timeout to suppress the callback.
      this.start();
   }

   @Override
   public final void run() {
      final Reference ownerRef = this.ownerRef;
      // The owner is notified when the latch is not released in time or the wait is interrupted
      try {
         if (!this.doneLatch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
            final TimeoutTarget owner = (TimeoutTarget) ownerRef.get();
            if (owner != null) {
               owner.onTimeout();
               this.timedOut = true;
            }
         }
      }
      catch (InterruptedException ex) {
         final TimeoutTarget owner = (TimeoutTarget) ownerRef.get();
         if (owner != null) {
            owner.onTimeout();
            this.timedOut = true;
         }
      }
   }
}
