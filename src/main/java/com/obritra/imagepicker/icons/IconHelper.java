/*
 * Static bridge to native icon data. Display names and icon paths come from native methods, and
 * category numbers map to string resources. getIconPath serialises an IconPathOptions into a
 * FlatBuffers table and passes the bytes, with the icon name, to native code.
 */
package com.obritra.imagepicker.icons;

import org.picquantmedia.grafika.R;

import com.google.flatbuffers.FlatBufferBuilder;
import unnamed.IntList;
import unnamed.IconPathOptions;
import unnamed.NativeLibrary;

public abstract class IconHelper {

    static {
        // initialises NativeLibrary before the native methods are used
        int loadState = NativeLibrary.loadState;
    }

    private static native String nativeGetDisplayName(final String name);

    private static native String nativeGetIconPath(final String category, final byte[] data);

    public static String getDisplayName(final String name) {
        // Returns the native result unchanged.
        return nativeGetDisplayName(name);
    }

    public static String getIconPath(final String name, final IconPathOptions iconPathOptionsValue) {
        // Options are packed into a five-slot table. The slot number, not the call order,
        // identifies each field: 0 style, 1 size, 2 grade, 3 weight, 4 fill. The third
        // argument is that field's default, e.g. size 24 and weight 400.
        final FlatBufferBuilder builder = new FlatBufferBuilder(32);
        final int style = iconPathOptionsValue.style;
        final int size = iconPathOptionsValue.size;
        final int grade = iconPathOptionsValue.grade;
        final int weight = iconPathOptionsValue.weight;
        final int fill = iconPathOptionsValue.fill;
        builder.startTable(5);
        // FlatBuffers addInt writes a field only when its value differs from the given default,
        // unless forceDefaults is set. A weight of 400 is therefore left out, and readers get 400
        // back from the default.
        builder.addInt(4, fill,     0);
        builder.addInt(3, weight,   400);
        builder.addInt(2, grade,    0);
        builder.addInt(1, size, 24);
        builder.addInt(0, style,  0);
        // sizedByteArray copies only the finished bytes, from the builder's current position to
        // the end of its buffer.
        builder.finish(builder.endTable());
        return nativeGetIconPath(name, builder.sizedByteArray());
    }

    public static int getCategoryName(final int category) {
        // Case order does not matter; 17 is listed among the others. Any value outside 0 to 17
        // falls through to unknown.
        switch (category) {
            case 0:  return R.string.all;
            case 1:  return R.string.actions;
            case 2:  return R.string.activities;
            case 3:  return R.string.android;
            case 4:  return R.string.audio_video;
            case 5:  return R.string.business;
            case 6:  return R.string.communicate;
            case 7:  return R.string.hardware;
            case 8:  return R.string.home;
            case 9:  return R.string.household;
            case 10: return R.string.images;
            case 17: return R.string.ui_actions;
            case 11: return R.string.maps;
            case 12: return R.string.privacy;
            case 13: return R.string.social;
            case 14: return R.string.text;
            case 15: return R.string.transit;
            case 16: return R.string.travel;
        }
        return R.string.unknown;
    }

    public static IntList sCache;

}
