/*
 * Three-argument callback whose kind picks the action on target: 0 applies a Transform to the
 * cause, 1 clears a CoroutineContextHolder's owner and unlocks it, and any other value disposes a
 * DisposableHandle. Every call returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.DisposableHandle;

public final class TypedInvoker implements TriFunction
{
    public final int kind;
    public final Object target;

    public TypedInvoker(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 1 with the holder as target.
     */
    public TypedInvoker(CoroutineContextHolder coroutineContextHolder, Object workOptions)
    {
        kind = 1;
        this.target = coroutineContextHolder;
    }

    @Override
    public final Object apply(Object cause, Object result, Object context)
    {
        int i = kind;
        Object receiver = target;
        // target must match kind; a target of another type fails at the cast with
        // ClassCastException.
        switch (i)
        {
            case 0:
                ((Transform) receiver).apply(cause);
                break;
            case 1:
                CoroutineContextHolder coroutineContextHolder = (CoroutineContextHolder) receiver;
                CoroutineContextHolder.ownerUpdater.set(coroutineContextHolder, null);
                coroutineContextHolder.unlock(null);
                break;
            default:
                ((DisposableHandle) receiver).dispose();
                break;
        }
        return Unit.INSTANCE;
    }
}
