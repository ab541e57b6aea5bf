package com.obritra.glide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.InputStream;

import unnamed.BaseGlideModule;
import unnamed.BitmapPool;
import unnamed.ComponentRegistry;
import unnamed.SvgDrawableDecoder;
import unnamed.ThumbnailDecoder;

/**
 * Registers the thumbnail and SVG decoders, all sharing Glide's bitmap pool.
 */
public class SvgModule extends BaseGlideModule {

    @Override
    public final void registerComponents(final Context context, final Glide glide, final ComponentRegistry registry) {
        final BitmapPool pool = glide.r;
        registry.register(File.class, new ThumbnailDecoder(context, pool, 0));
        // File and ParcelFileDescriptor sources use the same decoder class, told apart only by the
        // last argument (0 or 1).
        registry.register(ParcelFileDescriptor.class, new ThumbnailDecoder(context, pool, 1));
        registry.append("legacy_append", InputStream.class, BitmapDrawable.class, new SvgDrawableDecoder(context, pool));
    }
}
