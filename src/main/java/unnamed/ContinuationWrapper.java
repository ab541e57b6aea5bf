/*
 * Continuation frame that holds a suspended call's result and resume label for a CoroutineOwner.
 * Each resumption records the result, marks the label and calls CoroutineOwner.execute again with
 * this frame.
 */
package unnamed;

public final class ContinuationWrapper extends BaseContinuation {
   public Object result;
   public PendingItem pending;
   public CoroutineOwner savedOwner;
   public boolean savedFlag;

   public int label;
   public final CoroutineOwner owner;

   public ContinuationWrapper(CoroutineOwner owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks the call as a resumption.
      this.label |= Integer.MIN_VALUE;
      return CoroutineOwner.execute(this.owner, false, this);
   }
}
