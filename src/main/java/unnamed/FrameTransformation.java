/*
 * Applies a wrapped bitmap Transformation to an animated image. The current frame bitmap is taken
 * from the drawable's FrameHolder and wrapped as a PooledBitmap on Glide's bitmap pool. The
 * delegate transforms it, and setFrame stores the result back on the frame holder. The cache key,
 * equality and hash all come from the delegate, so two wrappers around equal delegates count as
 * equal.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class FrameTransformation implements Transformation {

    public final Transformation delegate;

    public FrameTransformation(Transformation delegate) {
        DoubleBits.requireNonNull(delegate, "Argument must not be null");
        this.delegate = delegate;
    }

    @Override
    public final Resource transform(Context context, Resource inputResource, int width, int height) {
        AnimatedImage drawable = (AnimatedImage) inputResource.get();

        BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).bitmapPool;
        
        FrameHolder frameHolder = (FrameHolder) drawable.state.frameHolder;
        Bitmap bitmap = frameHolder.bitmap;
        
        PooledBitmap bitmapResource = new PooledBitmap(bitmapPool, bitmap);
        
        Transformation transformation = this.delegate;

        Resource transformedResource = transformation.transform(context, bitmapResource, width, height);

        // The wrapper is released only when the delegate returned a new resource; if it returned
        // the wrapper itself, that bitmap is the one stored as the frame below.
        if (bitmapResource != transformedResource) {
            bitmapResource.release();
        }
        Bitmap transformedBitmap = (Bitmap) transformedResource.get();
        ((FrameHolder) drawable.state.frameHolder).setFrame(transformation, transformedBitmap);
        // The input resource is returned unchanged, because the transformed result lives in the
        // frame holder.
        return inputResource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        delegate.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof FrameTransformation) {
            FrameTransformation o = (FrameTransformation) other;
            return delegate.equals(o.delegate);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return delegate.hashCode();
    }
}
