package unnamed;

import java.io.Serializable;

public final class ResumingContinuation
        extends BaseContinuation
{
    public int I$1;

    public boolean Z$1;

    public Object result;

    public int label;
    public Object L$1;

    public Object L$0;

    public Serializable L$2;

    public ValueRef L$3;

    /**
     * Owner whose process is re-entered on every resume.
     */
    public final CoroutineOwner owner;

    public ResumingContinuation(
            CoroutineOwner coroutineOwner,
            BaseContinuation container
    ) {
        super(container);
        this.owner = coroutineOwner;
    }

    /**
     * Stores the resume value, marks the call as resumed and re-enters the
     * suspending function of the owner.
     *
     * @param result the value of the last suspension point.
     */
    @Override
    public final Object invokeSuspend(
        Object result
    ) {
        this.result = result;
        // Setting the sign bit lets process tell a resume from a fresh call; the lower bits of
        // label keep the state.
        label |= 0x80000000;
        return CoroutineOwner.process(this.owner, false, this);
    }
}
