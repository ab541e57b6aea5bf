package unnamed;

/** Told which palette slot was picked. */
public interface PaletteSlotListener {
    void applyColor(int index);
}
