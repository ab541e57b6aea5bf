package unnamed;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * A rendered font preview: either a typeface to draw the text with (with the variation settings
 * still to apply, if any, and the key it is cached under) or a bitmap of the rendered text.
 */
public final class PreviewResult {
    public final Typeface typeface;
    public final Bitmap bitmap;
    public final String variationSettings;
    public final String cacheKey;

    public PreviewResult(Typeface typeface, Bitmap bitmap, String variationSettings, String cacheKey) {
        this.typeface = typeface;
        this.bitmap = bitmap;
        this.variationSettings = variationSettings;
        this.cacheKey = cacheKey;
    }
}
