package unnamed;

/**
 * Stores the resume result and re-enters the controller's scan state machine with this
 * continuation.
 */
public final class SuspendContinuation4 extends ContinuationBase {
  public final ScanController controller;
  public ContinuationState continuationState;
  public Object value;
  public int label;
  public Object result;
  public SuspendContinuation4(ScanController controller, ContinuationBase continuation) {
    super(continuation);
    this.controller = controller;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // Stored before scan runs so that the state machine can read it.
    this.result = result;
    // the high bit tells the state machine that it is being resumed
    label |= Integer.MIN_VALUE;
    return controller.scan(this);
  }
}
