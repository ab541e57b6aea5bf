/*
 * Wraps a BitmapDrawable as a resource whose lifecycle calls all act on its bitmap: initialize
 * prepares it for drawing, recycle hands it to the bitmap pool, and the reported size comes from
 * BitmapUtil.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapDrawableResource extends DrawableResourceBase {
  public final BitmapPool bitmapPool;

  public BitmapDrawableResource(BitmapDrawable bitmapDrawable, BitmapPool bitmapPool) {
    super(bitmapDrawable);
    this.bitmapPool = bitmapPool;
  }

  @Override
  public final void initialize() {
    ((BitmapDrawable) this.drawable).getBitmap().prepareToDraw();
  }

  @Override
  public final void recycle() {
    Bitmap bitmap = ((BitmapDrawable) this.drawable).getBitmap();
    // The bitmap goes back to the shared pool for reuse instead of being released here, so callers
    // must not draw it after recycle.
    this.bitmapPool.put(bitmap);
  }

  @Override
  public final int getSize() {
    return BitmapUtil.getSize(((BitmapDrawable) this.drawable).getBitmap());
  }

  @Override
  public final Class getResourceClass() {
    return BitmapDrawable.class;
  }
}
