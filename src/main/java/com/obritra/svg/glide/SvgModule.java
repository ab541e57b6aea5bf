/*
 * Adds SVG support to Glide: an SvgDecoder turns InputStream data into an SvgDocument, and a
 * DrawableTranscoder turns that document into a BitmapDrawable using Glide's bitmap pool and the
 * context's resources.
 */
package com.obritra.svg.glide;

import module.GlideModuleBase;

import decoder.SvgDecoder;

import document.SvgDocument;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Registry;

import transcoder.DrawableTranscoder;

import java.io.InputStream;

public class SvgModule extends GlideModuleBase {

	@Override
	public final void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {

		// SvgDocument is the shared type linking this transcoder to the decoder registered below.
		registry.register(SvgDocument.class, BitmapDrawable.class, new DrawableTranscoder(9, glide.bitmapPool, context.getResources()));
		SvgDecoder factory = new SvgDecoder(0);
		factory.context = context;
		// Append places this decoder after any decoders already registered for the "legacy_append"
		// bucket, so those are tried first.
		registry.append("legacy_append", InputStream.class, SvgDocument.class, factory);
	}
}
