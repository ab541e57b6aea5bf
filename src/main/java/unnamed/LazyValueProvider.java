/*
 * Produces a value on demand from a LazyHolder. Kind 0 unwraps the holder's current state value,
 * and any other kind resolves the holder's source through StateUtils.
 */
package unnamed;

public final class LazyValueProvider implements CancelableTask {
    public final int kind;
    public final LazyHolder owner;

    public LazyValueProvider(LazyHolder lazyHolder, int kind) {
        this.kind = kind;
        this.owner = lazyHolder;
    }

    @Override
    public final Object compute() {
        int kind = this.kind;
        LazyHolder owner = this.owner;
        switch (kind) {
            case 0:
                return ((ValueHolder) owner.state.getValue())
                        .value;
            default:
                return StateUtils.resolve(owner.source);
        }
    }
}
