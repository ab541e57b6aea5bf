package unnamed;

import android.os.SystemClock;

public abstract class MonotonicClock {
   public static final ClockImpl clock;

   static {
      ClockImpl impl;
      // Uses the nanosecond clock when it is available, else the millisecond one
      try {
         SystemClock.elapsedRealtimeNanos();
         impl = new ClockImpl(0);
      } catch (Throwable e) {
         SystemClock.elapsedRealtime();
         impl = new ClockImpl(1);
      }

      clock = impl;
   }
}
