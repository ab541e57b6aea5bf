package unnamed;

import android.graphics.Color;

/**
 * Colour conversions on packed ARGB ints.
 */
public final class ColorConverter {

    private ColorConverter() {
    }

    /**
     * hsv holds hue in degrees, saturation and value in 0..1; the result is opaque.
     */
    public static int hsvToRgb(float[] hsv) {
        return Color.HSVToColor(hsv);
    }

    /**
     * Replaces the alpha of color with alpha (0..255).
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
