package unnamed;

/**
 * The callback of a ColorPaletteView: the owner of the palette row shown (its adapter and holder).
 */
public interface PaletteCallback {
    /** A colour of the palette was tapped. */
    void onSelected(MetadataEntry entry);
}
