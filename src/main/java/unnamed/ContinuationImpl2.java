/*
 * Saves the suspended state of the owner's collectInto and, on resume, re-enters collectInto with
 * itself as the continuation.
 */
package unnamed;

public final class ContinuationImpl2 extends BaseContinuation {
   public Object result;
   /**
    * state carries the owner's step counter, and resume sets its sign bit without clearing the
    * lower bits.
    */
   public int state;
   public final ContinuationOwner owner;
   public FlowCollector caller;
   public Object input;

   public ContinuationImpl2(ContinuationOwner owner, BaseContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object resume(Object result) {
      this.result = result;
      // The sign bit marks the call as resumed
      this.state |= Integer.MIN_VALUE;
      return this.owner.collectInto(null, this);
   }
}
