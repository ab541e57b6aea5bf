package unnamed;

/**
 * A listener that forwards to its target; kind tells its users apart. Kind 11 listens to the
 * export dialog's option list: choosing an option shows the preview for it.
 */
public final class LambdaWrapper implements ValueReceiver {
    public final int kind;
    public final Object target;

    public LambdaWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        ((ShareHost) this.target).updatePreview();
    }
}
