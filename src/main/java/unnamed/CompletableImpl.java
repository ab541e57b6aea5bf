package unnamed;

/** A completion signal for a view transition. */
public abstract class CompletableImpl extends Completable {
    public CompletableImpl(int mode, Object host, Object target) {
        super(mode, host, target);
    }
}
