/*
 * Coroutine context that carries a Throwable beside a wrapped context. Every context operation is
 * forwarded unchanged to the delegate, so the throwable can be read only through its field.
 */
package unnamed;

public final class ErrorContext implements CoroutineContext {
    public final CoroutineContext delegate;
    public final Throwable throwable;

    public ErrorContext(final CoroutineContext delegate, final Throwable throwable) {
        this.delegate = delegate;
        this.throwable = throwable;
    }

    @Override
    public final CoroutineContext minusKey(final ContextKey key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final Object fold(final Object initial, final Operation operation) {
        return this.delegate.fold(initial, operation);
    }

    /**
     * The result comes from the delegate alone, so combining or removing keys drops this wrapper
     * and its throwable.
     */
    @Override
    public final CoroutineContext plus(final CoroutineContext coroutineContext) {
        return this.delegate.plus(coroutineContext);
    }

    @Override
    public final ContextElement get(final ContextKey key) {
        return this.delegate.get(key);
    }
}
