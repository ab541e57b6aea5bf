/*
 * Implements Uploader by decoding byte arrays with codecs and chaining the decoded futures into an
 * UploadContinuation that holds this coordinator and the request. fetchOne decodes one array with
 * the secondary codec. fetchBoth decodes the first array with a codec taken from the provider and
 * the second with the secondary codec, then waits on both together. Every future created here is
 * reported to the metrics logger under a numeric code before it is returned or chained.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;

public final class UploadCoordinator implements Uploader {
   public final Codec primaryCodec;
   public final Codec secondaryCodec;
   public final MetricsLogger metricsLogger;
   public final CodecProvider codecProvider;
   public final ExecutorService executor;

   public UploadCoordinator(Codec primaryCodec, Codec secondaryCodec, CodecProvider codecProvider, ExecutorService executor, MetricsLogger metricsLogger) {
      this.primaryCodec = primaryCodec;
      this.secondaryCodec = secondaryCodec;
      this.codecProvider = codecProvider;
      this.metricsLogger = metricsLogger;
      this.executor = executor;
   }

   @Override
   public final ListenableFuture ready() {
      return ApkSigningUtils.wrapNullable(true);
   }

   @Override
   public final CallableFuture fetchCached() {
      Codec codec = this.primaryCodec;
      // The callable runs on the primary codec's own executor, not on this coordinator's executor
      // field.
      CallableFuture future = ApkSigningUtils.submitCallable(new SwitchingCallable(8, codec), codec.executor);
      this.metricsLogger.trackFuture(20302, future);
      return future;
   }

   @Override
   public final ListenableFuture fetchOne(UploadRequest request, byte[] bytes) {
      CallableFuture future = this.secondaryCodec.decode(bytes);
      this.metricsLogger.trackFuture(20305, future);
      // Continuation kind 0 handles the single decode result. fetchBoth uses kind 1 for the
      // combined pair.
      return ApkSigningUtils.transformFutureOnce(ResultData.from(future), new UploadContinuation(this, request, 0), InlineExecutor.INSTANCE);
   }

   @Override
   public final ListenableFuture fetchBoth(UploadRequest request, byte[] firstBytes, byte[] secondBytes) {
      // The provider is asked for a codec on every call, and the same logger reports this future
      // as 20307 and the secondary decode as 20305.
      CallableFuture first = ((Codec) this.codecProvider.get()).decode(firstBytes);
      MetricsLogger logger = this.metricsLogger;
      logger.trackFuture(20307, first);
      CallableFuture second = this.secondaryCodec.decode(secondBytes);
      logger.trackFuture(20305, second);
      ListenableFuture[] futures = new ListenableFuture[]{first, second};
      // Both futures are combined in array order, first then second, before the continuation is
      // applied.
      return ApkSigningUtils.transformFutureOnce(ResultData.from(new CombinedFuture(ImmutableListBase.copyOfArray(futures), true)), new UploadContinuation(this, request, 1), InlineExecutor.INSTANCE);
   }
}
