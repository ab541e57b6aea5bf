/*
 * Registers Glide decoders that turn File and ParcelFileDescriptor sources into BitmapDrawable
 * through two ThumbnailDecoder instances, and InputStream sources through an SvgDrawableDecoder.
 * All three decoders share Glide's bitmap pool. applyOptions leaves the builder's defaults
 * unchanged.
 */
package com.obritra.glide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.module.GlideModule;

import java.io.File;
import java.io.InputStream;

import unnamed.SvgDrawableDecoder;
import unnamed.ThumbnailDecoder;

public class SvgModule implements GlideModule {

    @Override
    public final void applyOptions(final Context context, final GlideBuilder builder) {
    }

    @Override
    public final void registerComponents(final Context context, final Glide glide, final Registry registry) {
        // One pool is fetched and passed to every decoder so their bitmaps come from the same pool
        // Glide manages.
        final BitmapPool pool = glide.getBitmapPool();
        registry.append(File.class, BitmapDrawable.class, new ThumbnailDecoder(context, pool, 0));
        registry.append(ParcelFileDescriptor.class, BitmapDrawable.class, new ThumbnailDecoder(context, pool, 1));
        // This overload appends the SVG decoder to the named "legacy_append" bucket rather than
        // the default append list.
        registry.append("legacy_append", InputStream.class, BitmapDrawable.class, new SvgDrawableDecoder(context, pool));
    }
}
