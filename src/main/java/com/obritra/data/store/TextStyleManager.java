/*
 * Hands the localized default text-style preview string to native code, either at startup through
 * init or later through setDefaultPreviewText. Both methods read the same string resource from the
 * application.
 */
package com.obritra.data.store;

import com.obritra.app.GrafikaApplication;

import org.picquantmedia.grafika.R;

public abstract class TextStyleManager {

    private static native void nativeInit(String previewText);
    private static native void nativeSetDefaultPreviewText(String text);

    public static void init(GrafikaApplication app) {
        String previewText = app.getString(R.string.default_text_style_preview);
        nativeInit(previewText);
    }

    public static void setDefaultPreviewText(GrafikaApplication app) {
        String previewText = app.getString(R.string.default_text_style_preview);
        nativeSetDefaultPreviewText(previewText);
    }
}
