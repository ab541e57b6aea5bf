/*
 * Job node that links a child continuation to its parent job. Child errors go to the job's
 * onChildError, and exceptional completion asks the delegate to cancel together with the job.
 */
package unnamed;

public final class CallbackContinuation extends JobNodeBase implements ChildLink {
   public final ContinuationDelegate delegate;

   public CallbackContinuation(ContinuationDelegate delegate) {
      this.delegate = delegate;
   }

   @Override
   public final boolean handleError(Throwable cause) {
      return this.getJob().onChildError(cause);
   }

   @Override
   public final boolean isCancellable() {
      return true;
   }

   @Override
   public final void completeExceptionally(Throwable cause) {
      // The cause is not passed on here, because the delegate is only given the job.
      this.delegate.cancelWithParent(this.getJob());
   }
}
