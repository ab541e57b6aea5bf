package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * An LruCache of bitmaps bounded by their byte count (maxSize is in bytes). kind tells the users
 * apart: 0 the font preview bitmaps, 1 the project thumbnails.
 */
public final class BitmapLruCache extends LruCache<Object, Bitmap> {
    public final int kind;

    public BitmapLruCache(int maxSize, int kind) {
        super(maxSize);
        this.kind = kind;
    }

    @Override
    protected final int sizeOf(Object key, Bitmap value) {
        return value.getByteCount();
    }
}
