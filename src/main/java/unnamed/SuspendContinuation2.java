/*
 * Resumes a suspend body: invokeSuspend stores the incoming result, sets the sign bit of state
 * while keeping its lower bits, and calls body.execute again with this continuation.
 */
package unnamed;

public final class SuspendContinuation2 extends BaseContinuation {
    public final SuspendBody body;

    public CoroutineContextHolder parentJob;
    public int state;
    public Object result;

    public SuspendContinuation2(SuspendBody header, BaseContinuation continuation) {
        super(continuation);
        this.body = header;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state = state | Integer.MIN_VALUE;
        return this.body.execute(this);
    }
}
