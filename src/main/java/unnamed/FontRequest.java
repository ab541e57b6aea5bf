/*
 * Describes one preview render. key() joins every field into a bar-separated string, and equals
 * and hashCode both cover all sixteen fields, so a request can act as a cache key either as an
 * object or as its string.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * A font preview to render: the font's key, the text, the bitmap size and scale, colors, padding,
 * style, spacing and direction, and the variation values and axes. Equal requests share one
 * render and one cached bitmap.
 */
public final class FontRequest {
    public final String fontKey;
    public final String previewText;
    public final int width;
    public final int height;
    public final int scale;
    public final int foregroundColor;
    public final int backgroundColor;
    public final int horizontalPadding;
    public final int verticalPadding;
    public final int styleFlags;
    public final int strikethroughColor;
    public final int letterSpacing;
    public final boolean rightToLeft;
    /**
     * The arrays are kept as passed, so changing one after construction changes the request's key
     * and hash.
     */
    public final double[] variations;
    public final double[] variableAxes;
    public final boolean useTypeface;

    public FontRequest(String fontKey, String previewText, int width, int height, int scale, int foregroundColor,
                       int backgroundColor, int horizontalPadding, int verticalPadding, int styleFlags,
                       int strikethroughColor, int letterSpacing, boolean rightToLeft, double[] variations,
                       double[] variableAxes, boolean useTypeface) {
        this.fontKey = fontKey;
        this.previewText = previewText;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.styleFlags = styleFlags;
        this.strikethroughColor = strikethroughColor;
        this.letterSpacing = letterSpacing;
        this.rightToLeft = rightToLeft;
        this.variations = variations;
        this.variableAxes = variableAxes;
        this.useTypeface = useTypeface;
    }

    /** A string naming this request, for caches keyed by string. */
    public final String key() {
        // Font a, text Ab and a size of 100x40 at scale 2 give a key starting a|Ab|100x40@2|. Null
        // strings and null arrays both appear as null.
        return this.fontKey + "|" + this.previewText + "|" + this.width + "x" + this.height + "@" + this.scale
                + "|" + this.foregroundColor + "|" + this.backgroundColor + "|" + this.horizontalPadding + "|"
                + this.verticalPadding + "|" + this.styleFlags + "|" + this.strikethroughColor + "|"
                + this.letterSpacing + "|" + this.rightToLeft + "|" + Arrays.toString(this.variations) + "|"
                + Arrays.toString(this.variableAxes) + "|" + this.useTypeface;
    }

    @Override
    public final boolean equals(Object obj) {
        // This is a same-instance shortcut; a null obj fails the instanceof test and gives false.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontRequest)) {
            return false;
        }
        FontRequest other = (FontRequest) obj;
        // Arrays are compared by content, so requests holding separate but equal variation arrays
        // are equal.
        return this.width == other.width && this.height == other.height && this.scale == other.scale
                && this.foregroundColor == other.foregroundColor && this.backgroundColor == other.backgroundColor
                && this.horizontalPadding == other.horizontalPadding && this.verticalPadding == other.verticalPadding
                && this.styleFlags == other.styleFlags && this.strikethroughColor == other.strikethroughColor
                && this.letterSpacing == other.letterSpacing && this.rightToLeft == other.rightToLeft
                && this.useTypeface == other.useTypeface && Objects.equals(this.fontKey, other.fontKey)
                && Objects.equals(this.previewText, other.previewText)
                && Arrays.equals(this.variations, other.variations) && Arrays.equals(this.variableAxes, other.variableAxes);
    }

    @Override
    public final int hashCode() {
        // Hashing the key string keeps hashCode consistent with equals, since equal fields give
        // equal keys.
        return key().hashCode();
    }
}
