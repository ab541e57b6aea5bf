/*
 * A Glide ResourceDecoder that turns a File or a ParcelFileDescriptor into a bitmap drawable
 * resource through FilePreviewCreator. When both target dimensions are positive, it first tries to
 * render into a pooled ARGB_8888 bitmap of that size. If that render fails, the bitmap goes back
 * to the pool, and a preview is created instead. Any Throwable is swallowed, and decode returns
 * whatever resource it had built, possibly null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.obritra.files.FilePreviewCreator;

import java.io.File;

public final class ThumbnailDecoder implements ResourceDecoder
{
    public final Context context;
    public final BitmapPool bitmapPool;
    /**
     * 0 means the model is a File; any other value means a ParcelFileDescriptor.
     */
    public final int switch_;
    public ThumbnailDecoder(final Context context, final BitmapPool bitmapPool, final int switch_)
    {
        super();
        this.switch_ = switch_;
        this.context = context;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public final boolean handles(final Object o, final Options options)
    {
        switch (switch_) {
            default:
                // The cast only checks the model type, throwing ClassCastException on a mismatch;
                // every model that passes is accepted.
                final ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor)o;

                break;
            case 0:
                final File file = (File)o;

                break;
        }
        return true;
    }

    @Override
    public final Resource decode(final Object o, final int width, final int height, final Options options)
    {
        Resource bitmapDrawableResource = null;
        switch (switch_) {
            default:
                final ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor)o;
                // Pooled rendering needs a concrete size; a width or height of 0, or Glide's
                // negative original-size marker, skips straight to the fallback.
                final boolean sized = width > 0 && height > 0;
                try {
                    if (sized) {
                        final Bitmap bitmap = this.bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
                        // On success the pooled bitmap is wrapped with the pool, so Glide can
                        // return it to the pool when the resource is released.
                        if (FilePreviewCreator.renderPreviewToDescriptor(this.context, parcelFileDescriptor, bitmap)) {
                            bitmapDrawableResource = LazyBitmapDrawableResource.obtain(this.context.getResources(), BitmapResource.obtain(bitmap, this.bitmapPool));

                            return bitmapDrawableResource;
                        }
                        // The unused bitmap goes back to the pool before the fallback allocates
                        // another.
                        this.bitmapPool.put(bitmap);
                    }
                    // A non-positive dimension becomes 2048; for example, a width of 0 with a
                    // height of 300 requests a 2048 by 300 preview.
                    bitmapDrawableResource = LazyBitmapDrawableResource.obtain(this.context.getResources(), BitmapResource.obtain(FilePreviewCreator.createPreviewFromDescriptor(this.context, parcelFileDescriptor, (width > 0) ? width : 2048, (height > 0) ? height : 2048), this.bitmapPool));
                }
                catch (Throwable t) {}
                // If an exception was caught, this is null or the last resource built before it.
                return bitmapDrawableResource;
            case 0:
                final File file = (File)o;
                final boolean fileSized = width > 0 && height > 0;
                try {
                    if (fileSized) {
                        final Bitmap fileBitmap = this.bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
                        // Same flow as the descriptor branch, but rendering from the File.
                        if (FilePreviewCreator.renderPreviewToFile(this.context, file, fileBitmap)) {
                            bitmapDrawableResource = LazyBitmapDrawableResource.obtain(this.context.getResources(), BitmapResource.obtain(fileBitmap, this.bitmapPool));
                            return bitmapDrawableResource;
                        }
                        this.bitmapPool.put(fileBitmap);
                    }
                    // As above, a non-positive width or height falls back to 2048.
                    bitmapDrawableResource = LazyBitmapDrawableResource.obtain(this.context.getResources(), BitmapResource.obtain(FilePreviewCreator.createPreviewFromFile(this.context, file, (width > 0) ? width : 2048, (height > 0) ? height : 2048), this.bitmapPool));
                }
                catch (Throwable t) {}
                return bitmapDrawableResource;
        }
    }
}
