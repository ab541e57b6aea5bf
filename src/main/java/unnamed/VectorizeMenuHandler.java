package unnamed;

/**
 * A choice from the vectorize menus goes to the vectorizer: kind 1 the colour mode (command 3),
 * kind 0 the placement (command 4), in the order of their fields before colors (5) and details (6).
 */
public final class VectorizeMenuHandler implements Consumer2 {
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
            vectorizer.sendDouble((Integer) value, kind == 1 ? 3 : 4);
        }
    }
}
