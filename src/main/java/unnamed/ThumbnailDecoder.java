package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.obritra.files.FilePreviewCreator;

import java.io.File;

public final class ThumbnailDecoder implements FieldCodec
{
    public final Context context;
    public final dn bitmapPool;
    public final int switch_;
    public ThumbnailDecoder(final Context context, final dn bitmapPool, final int switch_)
    {
        super();
        this.switch_ = switch_;
        this.context = context;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public final boolean accepts(final Object o, final u32 options)
    {
        switch (switch_) {
            default:
                final ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor)o;

                break;
            case 0:
                final File file = (File)o;

                break;
        }
        return true;
    }

    @Override
    public final ValueProvider2 decode(final Object o, final int width, final int height, final u32 options)
    {
        an bitmapDrawableResource = null;
        switch (switch_) {
            default:
                final ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor)o;
                final boolean sized = width > 0 && height > 0;
                try {
                    if (sized) {
                        final Bitmap bitmap = this.bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
                        if (FilePreviewCreator.renderPreviewToDescriptor(this.context, parcelFileDescriptor, bitmap)) {
                            bitmapDrawableResource = BitmapResourceFactory.create(bitmap, this.context.getResources(), this.bitmapPool, options, width, height);

                            return bitmapDrawableResource;
                        }
                        this.bitmapPool.put(bitmap);
                    }
                    bitmapDrawableResource = BitmapResourceFactory.create(FilePreviewCreator.createPreviewFromDescriptor(this.context, parcelFileDescriptor, (width > 0) ? width : 2048, (height > 0) ? height : 2048), this.context.getResources(), this.bitmapPool, options, width, height);
                }
                catch (Throwable t) {}
                return bitmapDrawableResource;
            case 0:
                final File file = (File)o;
                final boolean fileSized = width > 0 && height > 0;
                try {
                    if (fileSized) {
                        final Bitmap fileBitmap = this.bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
                        if (FilePreviewCreator.renderPreviewToFile(this.context, file, fileBitmap)) {
                            bitmapDrawableResource = BitmapResourceFactory.create(fileBitmap, this.context.getResources(), this.bitmapPool, options, width, height);
                            return bitmapDrawableResource;
                        }
                        this.bitmapPool.put(fileBitmap);
                    }
                    bitmapDrawableResource = BitmapResourceFactory.create(FilePreviewCreator.createPreviewFromFile(this.context, file, (width > 0) ? width : 2048, (height > 0) ? height : 2048), this.context.getResources(), this.bitmapPool, options, width, height);
                }
                catch (Throwable t) {}
                return bitmapDrawableResource;
        }
    }
}
