/*
 * Runs key creation, session preparation, signing and verification as tasks on the supplied
 * executor and hands back their futures. Each future is also registered with the metrics logger
 * under its own numeric code: 15302, 15314, 15305 or 15321. The tasks get this service, so they
 * can reach its key manager. isSupported is the only method that schedules nothing.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;

public final class SignatureService implements SignatureProvider {
   public final KeyManager keyManager;
   public final ExecutorService executor;
   public final MetricsLogger metrics;

   public SignatureService(final KeyManager keyManager, final ExecutorService executor, final MetricsLogger metrics) {
      this.keyManager = keyManager;
      this.executor = executor;
      this.metrics = metrics;
   }

   @Override
   public final SubmittedFuture createKey() {
      // The future is tracked before it is returned, and the task may already be running on the
      // executor by then; callers and metrics watch the same future.
      final SubmittedFuture submitCallable = ApkSigningUtils.submitCallable(new SignatureTask(this, 1), this.executor);
      this.metrics.track(15302, submitCallable);
      return submitCallable;
   }

   @Override
   public final ListenableFuture isSupported() {
      // No task is submitted and nothing is tracked here; the answer is the constant true.
      return ApkSigningUtils.wrapNullable(Boolean.TRUE);
   }

   @Override
   public final ListenableFuture prepareSession() {
      final SubmittedFuture submitCallable = ApkSigningUtils.submitCallable(new SignatureTask(this, 0), this.executor);
      this.metrics.track(15314, submitCallable);
      return submitCallable;
   }

   @Override
   public final ListenableFuture signData(final ProtoSettingsMessage2 protoSettingsMessage2, final byte[] array) {
      final SubmittedFuture submitCallable = ApkSigningUtils.submitCallable(new TaskCallable3(10, this, protoSettingsMessage2, array), this.executor);
      this.metrics.track(15305, submitCallable);
      return submitCallable;
   }

   @Override
   public final ListenableFuture verifySignature(final ProtoSettingsMessage2 protoSettingsMessage2, final byte[] array, final byte[] array2) {
      final SubmittedFuture submitCallable = ApkSigningUtils.submitCallable(new TaskCallable4(this, protoSettingsMessage2, array, array2, 7), this.executor);
      this.metrics.track(15321, submitCallable);
      return submitCallable;
   }
}
