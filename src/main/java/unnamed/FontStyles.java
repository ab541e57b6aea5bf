package unnamed;

/**
 * What the font chooser previews each font with, kept while the app runs: 0 the item's text,
 * 1 a sample of the chosen script, 2 the font's name, 3 its glyphs.
 */
public final class FontStyles {
    public static final int[] PREVIEW_OPTIONS = {0, 1, 2, 3};
    public static int previewMode;
}
