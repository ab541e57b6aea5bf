/*
 * Passes image grid settings between native storage and FilterSettings objects. Reads decode the
 * native bytes with FontConstants.decode, and writes split the object into scalar arguments.
 */
package com.obritra.data.store;

import unnamed.ValueReceiver;
import unnamed.FilterSettings;
import unnamed.FontConstants;

public abstract class ImageGridManager {

    private static native void nativeClear();
    private static native byte[] nativeGetDefaultImageGridData();
    private static native byte[] nativeGetImageGridData(int id);
    private static native void nativeSetImageGridData(int id, int columns, int rows, boolean showGrid, boolean snapToGrid, boolean visible);

    public static void clear() {
        nativeClear();
    }

    public static FilterSettings getDefaultImageGridData() {
        return FontConstants.decode(nativeGetDefaultImageGridData());
    }

    public static void loadImageGridData(int id, ValueReceiver callback) {
        // The callback runs synchronously on the calling thread with the decoded result.
        callback.accept(FontConstants.decode(nativeGetImageGridData(id)));
    }

    public static void setImageGridData(int id, FilterSettings data) {
        // The arguments follow the FilterSettings fields by position, in this order: itemSize,
        // sortOrder, showTitle, showDate, showSize.
        nativeSetImageGridData(
            id,
            data.itemSize,
            data.sortOrder,
            data.showTitle,
            data.showDate,
            data.showSize);
    }
}
