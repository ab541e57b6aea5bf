package unnamed;

/** A slider panel over editor controls; refreshed while they are on. */
public abstract class SliderFragment {
    public EditorControlNode componentTable;

    public abstract void refresh();
}
