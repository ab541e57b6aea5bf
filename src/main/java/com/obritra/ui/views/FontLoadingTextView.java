/*
 * Text view that only stores a font resource and a resolved font descriptor set by callers, plus a
 * random UUID token fixed for each instance. It performs no font loading itself.
 */
package com.obritra.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.UUID;

import unnamed.ResolvedFont;
import unnamed.FontResource;

public class FontLoadingTextView extends AppCompatTextView {

    public ResolvedFont fontDescriptor;

    public FontResource font;

    /**
     * Random per instance and final, so it tells one view instance apart from another for its
     * whole life.
     */
    public final UUID token = UUID.randomUUID();

    public FontLoadingTextView(Context context) {
        super(context, null);
    }

    public FontLoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontLoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ResolvedFont getFontDescriptor() {
        return this.fontDescriptor;
    }

    /**
     * Always returns null; nothing is cached in this class.
     */
    public Typeface getCachedTypeface() {
        return null;
    }

    public FontResource getFont() {
        return this.font;
    }

    public void setFont(FontResource font) { this.font = font; }

    public void setFontDescriptor(ResolvedFont fontDescriptor) {
        this.fontDescriptor = fontDescriptor;
    }

    public UUID getToken() {
        return this.token;
    }
}
