package unnamed;

/**
 * The callback of a ColorPaletteView: the owner of the palette row shown (its adapter and holder).
 */
public interface PaletteCallback {
}
