package unnamed;

/**
 * A preset picked in the vectorize preset menu (kind 19): its place in the preset list goes to the
 * vectorizer as command 7, the preset field that follows colors (5) and details (6).
 */
public final class IndexedCallback implements ValueReceiver {
    public final int kind;
    public final VectorizeFragment fragment;

    public IndexedCallback(int kind, VectorizeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        VectorizeSettings vectorizer = fragment.vectorizer;
        int preset = VectorizeSettings.enumEntries.indexOf(value);
        if (vectorizer != null && preset >= 0) {
            vectorizer.sendDouble(preset, 7);
        }
    }
}
