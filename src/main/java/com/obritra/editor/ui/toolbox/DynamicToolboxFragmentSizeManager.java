/*
 * Reads and writes per-key toolbox sizes that are kept in native code. setSize passes the pair's
 * two ints straight across, and clearSizes empties the native store. getSize decodes the
 * little-endian FlatBuffers table that the native side returns into a ToolboxSize.
 */
package com.obritra.editor.ui.toolbox;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.Constants;
import unnamed.ToolboxSize;

public abstract class DynamicToolboxFragmentSizeManager {
    public static void clearSizes() {
        nativeClear();
    }

    public static ToolboxSize getSize(String string) {
        byte[] byArray = DynamicToolboxFragmentSizeManager.nativeGetSize(string);
        // A null or empty reply means no size is stored for the key, so the caller gets null
        // rather than a zero pair.
        if (byArray != null && byArray.length != 0) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(byArray);
            ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
            byteBuffer.order(byteOrder);
            Constants.FLATBUFFERS_24_3_25();
            byteBuffer.order(byteOrder);
            // Walks the FlatBuffers layout by hand: the root offset locates the table, the table's
            // first int is a signed distance back to its vtable, and the vtable's first short is
            // the vtable's own length in bytes.
            int n = byteBuffer.getInt(byteBuffer.position());
            int n2 = byteBuffer.position();
            int fieldOffset = byteBuffer.getInt(n2 + n);
            fieldOffset = n2 + n - fieldOffset;
            int shortFieldOrDefault = byteBuffer.getShort(fieldOffset);
            // A vtable of 4 bytes or fewer has no field slots, and a zero slot means the field was
            // left out; both cases read as 0, so a table holding only the first field yields (n3,
            // 0).
            int fieldOffset2 = shortFieldOrDefault > 4 ? byteBuffer.getShort(fieldOffset + 4) : 0;
            int n3 = fieldOffset2 != 0 ? byteBuffer.getInt(n2 + n + fieldOffset2) : 0;
            int fieldOffset3 = shortFieldOrDefault > 6 ? byteBuffer.getShort(fieldOffset + 6) : 0;
            int n4 = fieldOffset3 != 0 ? byteBuffer.getInt(n2 + n + fieldOffset3) : 0;
            return new ToolboxSize(n3, n4);
        }
        return null;
    }

    public static void setSize(String string, ToolboxSize intPair2) {
        DynamicToolboxFragmentSizeManager.nativeSetSize(string, intPair2.first, intPair2.second);
    }

    private static native void nativeClear();

    private static native byte[] nativeGetSize(String key);

    private static native void nativeSetSize(String key, int first, int second);
}
