package unnamed;

/** Told when a palette view in browse mode is long-pressed. */
public interface PaletteListener {
    void onLongClick();
}
