package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.obritra.files.FilePreviewCreator;

import java.io.InputStream;

/**
 * Decodes a stream that Glide's own decoders could not read, such as an SVG, through the native
 * preview creator. An unknown size asks for at most 2048 pixels each way.
 */
public final class SvgDrawableDecoder implements ResourceDecoder<InputStream, BitmapDrawable> {
    public final Context context;
    public final BitmapPool bitmapPool;

    public SvgDrawableDecoder(Context context, BitmapPool bitmapPool) {
        this.context = context;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public final boolean handles(InputStream source, Options options) {
        return true;
    }

    @Override
    public final Resource<BitmapDrawable> decode(InputStream source, int width, int height, Options options) {
        return LazyBitmapDrawableResource.obtain(this.context.getResources(), BitmapResource.obtain(FilePreviewCreator.createPreviewFromStream(this.context, source, width > 0 ? width : 2048, height > 0 ? height : 2048), this.bitmapPool));
    }
}
