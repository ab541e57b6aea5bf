/*
 * Continuation holding a result, label, long and lock for SuspendBody; on resume it stores the
 * result and re-enters SuspendBody.execute, passing itself.
 */
package unnamed;

public final class RetryContinuation extends BaseContinuation {
  public Object result;

  public int label;

  public long savedLong;

  public CoroutineContextHolder lock;

  public final SuspendBody owner;

  public RetryContinuation(SuspendBody owner, BaseContinuation actual) {
    super(actual);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit of label while keeping its lower bits.
    int i = this.label | Integer.MIN_VALUE;
    label = i;
    return SuspendBody.execute(owner, this);
  }
}
