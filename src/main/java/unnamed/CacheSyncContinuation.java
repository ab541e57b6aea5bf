/*
 * Suspend-function body that takes a Writer as its receiver and writes the repository value with
 * the id to it. invoke builds a fresh copy through create, which stores the Writer in scope, and
 * runs it at once. invokeSuspend rethrows a failed result before writing.
 */
package unnamed;

public final class CacheSyncContinuation extends ContinuationImpl implements ExtraFieldCallback {
    public Object scope;
    public final Long id;

    public final TextValue repository;

    public CacheSyncContinuation(TextValue repository, Long id, ContinuationBase completion) {
        // The arity passed is 2, covering the Writer argument and the completion.
        super(2, completion);
        this.repository = repository;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CacheSyncContinuation continuation = (CacheSyncContinuation) create((ContinuationBase) obj2, (Writer) obj);
        UnitValue unit = UnitValue.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ContinuationBase create(ContinuationBase completion, Object value) {
        CacheSyncContinuation continuation = new CacheSyncContinuation(this.repository, this.id, completion);
        continuation.scope = value;
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        EditorUtils.throwIfFailed(result);
        ((Writer) this.scope).write(this.repository, this.id);
        return UnitValue.INSTANCE;
    }
}
