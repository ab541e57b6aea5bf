package unnamed;

/**
 * How an icon is drawn, as the icon lookup takes it: padding carries the style (0 outlined,
 * 1 rounded, 2 sharp), sourceSize the optical size, width the grade, height the weight and fill
 * whether it is filled.
 */
public final class IconPathOptions {
    public final int padding;
    public final int sourceSize;
    public final int width;
    public final int height;
    public final int fill;

    public IconPathOptions(IconChooserSettings settings) {
        this.padding = settings.rowCount;
        this.sourceSize = settings.cellSize;
        this.width = settings.offset;
        this.height = settings.maxWidth;
        this.fill = settings.gap;
    }
}
