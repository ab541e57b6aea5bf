/*
 * A two-mode action whose behaviour is picked by kind. Kind 0 takes one branch in each method, and
 * every other kind takes the default branch. invoke builds a fresh copy through create, then runs
 * that copy's invokeSuspend with the unit value. invokeSuspend first passes its input to
 * q36.throwOnFailure, then returns either the unit value or a new SuspendResult.
 */
package unnamed;

public final class ChainedAction extends dw2 implements ExtraFieldCallback
{
    public final int kind;

    public ChainedAction(final int n, final ContinuationBase continuationBase, final int kind)
    {
        super(n, continuationBase);
        this.kind = kind;
    }

    @Override
    public final ContinuationBase create(final ContinuationBase continuationBase, final Object o)
    {
        // The o argument is ignored. Any kind other than 0 collapses to kind 1, so a copy of a
        // kind-5 action behaves as kind 1.
        switch (kind) {
            default:
                return new ChainedAction(2, continuationBase, 1);
            case 0:
                return new ChainedAction(2, continuationBase, 0);
        }
    }

    @Override
    public final Object invoke(final Object o, final Object object)
    {
        final UnitValue unit = (UnitValue) UnitValue.INSTANCE;
        switch (kind) {
            default:
                // Non-zero kinds hand back whatever the copy's invokeSuspend returned.
                return ((ChainedAction) this.create((ContinuationBase) object, o)).invokeSuspend(unit);
            case 0:
                ((ChainedAction) this.create((ContinuationBase) object, o)).invokeSuspend(unit);
                // Kind 0 discards the copy's result and always returns the unit value.
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(final Object result)
    {
        switch (kind) {
            default:
                q36.throwOnFailure(result);
                final SuspendResult updated = SuspendResult.create();
                // getClass() makes a null result throw a NullPointerException here, instead of
                // returning null.
                updated.getClass();
                return (Object) updated;
            case 0:
                q36.throwOnFailure(result);
                return (Object) UnitValue.INSTANCE;
        }
    }
}
