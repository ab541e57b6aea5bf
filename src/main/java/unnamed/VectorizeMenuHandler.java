package unnamed;

/**
 * A choice from the vectorize menus goes to the vectorizer: kind 1 the colour mode (command 8),
 * kind 0 the placement (command 9), the free ids after the preset (7): 3 and 4 are the panel's
 * cancel and run (inferred).
 */
public final class VectorizeMenuHandler implements ValueReceiver {
    public final VectorizeFragment fragment;
    public final int kind;

    public VectorizeMenuHandler(VectorizeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        VectorizeSettings vectorizer = fragment.vectorizer;
        if (vectorizer != null && value != null) {
            vectorizer.sendDouble((Integer) value, kind == 1 ? 8 : 9);
        }
    }
}
