package unnamed;

/**
 * Kinds 0 to 2 all cancel the Call target, and any other kind resumes the ResumableTask; the
 * apply argument is ignored.
 */
public final class CancellableCallback implements Transform {
    public final int kind;
    public final Object target;

    public CancellableCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object throwable) {
        int kind = this.kind;
        UnitValue result = UnitValue.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((Call) target).cancel();
                break;
            case 1:
                ((Call) target).cancel();
                break;
            case 2:
                ((Call) target).cancel();
                break;
            default:
                ((ResumableTask) target).resume(result);
                break;
        }
        // Always returns UnitValue.INSTANCE.
        return result;
    }
}
