/*
 * Supplies a future that combines two slots, both holding CompletedFuture.INSTANCE, with a
 * fallback function and an executor wired into a callback task before the combination begins;
 * getId reports 47.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class CombinedFutureSource implements FutureSource
{
   @Override
   public final ListenableFuture createFuture()
   {
      boolean flag = (boolean) AdsConfig.INSTANCE.flags.get( AdFeatureFlags.ASYNC_ENABLED );
      CompletedFuture pending = CompletedFuture.INSTANCE;

      FutureList futures = FutureLists.of( new ListenableFuture[]{ pending, pending } );
      FallbackFunction fallback = new FallbackFunction( pending );
      TaskExecutor executor = ExecutorHolder.executor;
      CombiningFuture combined = new CombiningFuture( futures, true, false );
      // The callback task is attached to the combining future before begin() is called on it.
      combined.pendingTask = new CallbackTask( combined, fallback, executor );
      combined.begin();
      return combined;
   }

   @Override
   public final int getId()
   {
      return 47;
   }
}
