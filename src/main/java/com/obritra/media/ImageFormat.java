/*
 * Maps numeric image format ids to media types, file extensions and display-name string resources.
 * All lookups except the name resource go to native code. The static initializer reads a
 * NativeLibrary field so that class initializes before any native method here runs. Null inputs
 * short-circuit to -1 or false without reaching native code. getFormatNameResource resolves ids 0
 * to 4 in Java and sends any other id to the unknown string.
 */
package com.obritra.media;

import com.google.common.net.MediaType;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.picquantmedia.grafika.R;

import unnamed.NativeLibrary;

public abstract class ImageFormat
{
    static {
        // Forces NativeLibrary to initialize before any native method is used.
        int token = NativeLibrary.loadState;
    }

    @NonNull
    public static MediaType getMediaType(int formatId)
    {
        // The native string goes through Guava's MediaType.parse, which throws
        // IllegalArgumentException when the text is not a well-formed media type.
        return MediaType.parse(nativeGetMediaType(formatId));
    }

    public static boolean isSvgMediaType(@Nullable MediaType mimeType)
    {
        return mimeType != null && nativeIsSvgMediaType(mimeType.toString());
    }

    public static int getFormatFromFileExtension(@Nullable String extension)
    {
        return extension != null ? nativeFromFileExtension(extension) : -1;
    }

    public static int getFormatFromMediaType(@Nullable MediaType mimeType)
    {
        // The full toString form is passed, so any parameters such as charset are part of the text
        // native code matches.
        return mimeType != null ? nativeFromMediaType(mimeType.toString()) : -1;
    }

    public static int getFormatNameResource(int formatId)
    {
        switch (formatId)
        {
            // Any id outside 0 to 4, including -1 from the lookups above, falls to this case.
            default:
                return R.string.unknown;
            case 1:
                return R.string.svg;
            case 0:
                return R.string.png;
            case 2:
                return R.string.jpeg;
            case 3:
                return R.string.webp;
            case 4:
                return R.string.pdf;
        }
    }

    private static native int nativeFromFileExtension(String extension);

    private static native int nativeFromMediaType(String mimeType);

    private static native String nativeGetMediaType(int formatId);

    private static native boolean nativeIsSvgMediaType(String mimeType);
}
