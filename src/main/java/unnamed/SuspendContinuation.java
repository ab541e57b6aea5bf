/*
 * Continuation for a suspending body: each resumption stores the result, flags stateBits and
 * re-enters CoroutineUtils.suspendBody with this continuation.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {

    public CoroutineContextRef coroutineContext;

    public Object result;

    public int stateBits;

    public SuspendContinuation(final ContinuationBase continuationBase) {
        super(continuationBase);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        // OR with Integer.MIN_VALUE sets only the sign bit, leaving the lower bits of stateBits
        // unchanged.
        this.stateBits |= Integer.MIN_VALUE;
        return CoroutineUtils.suspendBody(null, null, this);
    }
}
