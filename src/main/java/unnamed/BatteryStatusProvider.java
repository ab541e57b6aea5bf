/*
 * Reads the system's sticky battery-status broadcast and offers it as one asynchronous signal
 * source. fetch wraps this provider in a ReadBatteryCallable, submits it to the executor field and
 * returns that future.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.google.common.util.concurrent.ListenableFuture;

public final class BatteryStatusProvider implements SignalSource {
   public final ResultKey executor;
   public final Context context;

   public BatteryStatusProvider(Context ctx, ResultKey executor) {
      this.executor = executor;
      this.context = ctx;
   }

   public final Intent readBatteryIntent() {
      IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
      FeatureFlag flag = AdFeatureFlags.batteryReceiverNotExported;
      boolean enabled = (Boolean) SdkContainer.flags.store.get(flag);
      Context context = this.context;
      if (enabled && Build.VERSION.SDK_INT >= 33) {
         // With a null receiver nothing is kept registered; the call only returns the current
         // sticky battery intent, or null if there is none. The flags overload is used only on API
         // 33 and up with the feature flag on, otherwise the two-argument call is made.
         return context.registerReceiver(null, filter, 4);
      }
      return context.registerReceiver(null, filter);
   }

   @Override
   public final ListenableFuture fetch() {
      ReadBatteryCallable read = new ReadBatteryCallable(18, this);
      return this.executor.submit(read);
   }

   @Override
   public final int getPriority() {
      return 14;
   }
}
