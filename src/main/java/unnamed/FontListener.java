package unnamed;

import com.obritra.project.font.FontWrapper;

/**
 * A font found among the content to import: the font itself, its style and its family name.
 * Two candidates are the same when style and family match.
 */
public final class FontListener {
    public final FontWrapper font;
    public final int style;
    public final String family;

    public FontListener(FontWrapper font, int style, String family) {
        this.font = font;
        this.style = style;
        this.family = family;
    }
}
