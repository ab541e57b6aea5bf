/*
 * Lists and deletes local media files through native code, exchanging data with it as FlatBuffers
 * byte arrays. listLocalMediaFiles decodes a vector of path strings into File objects and posts
 * them to the callback on MainHandler.handler. deleteLocalMediaFiles encodes the paths into a
 * one-field table, passes it to native code, then posts onComplete. Both native calls run on the
 * calling thread.
 */
package com.obritra.imagepicker.local;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BitSetData;
import unnamed.DeferredAction;
import com.google.flatbuffers.FlatBufferBuilder;
import unnamed.FlatBufferRoot;
import unnamed.MediaListCallback;
import unnamed.NativeLibrary;
import unnamed.SwitchRunnable;
import unnamed.MainHandler;

public abstract class LocalMediaHelper {

    static {
        // initialises NativeLibrary before the native methods are used
        int loadState = NativeLibrary.loadState;
    }

    private static native byte[] nativeListLocalMediaFiles(final int mediaType);

    private static native boolean nativeDeleteLocalMediaFiles(final byte[] paths);

    public static final int DEFAULT_MODE = 0;

    public static void listLocalMediaFiles(final int mediaType, final MediaListCallback callback) {
        final byte[] bytes = nativeListLocalMediaFiles(mediaType);
        final ArrayList<File> data = new ArrayList<>();
        if (bytes != null && bytes.length != 0) {
            final ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            final BitSetData bitSet = new FlatBufferRoot();
            // The table's position is the first little-endian int in the buffer, a root offset,
            // added to the buffer position.
            bitSet.init(buf.order(ByteOrder.LITTLE_ENDIAN), buf.getInt(buf.position()) + buf.position());
            int vLen = bitSet.fieldOffset(4);
            // A zero from fieldOffset(4) means the vector is absent, so the loop does not run and
            // the list stays empty.
            for (int i = 0, vOff, len = vLen != 0 ? bitSet.vectorLength(vLen) : 0; i < len; i++) {
                vOff = bitSet.fieldOffset(4);
                final String str = vOff != 0
                        ? bitSet.readString(bitSet.vectorStart(vOff) + i * 4) : null;
                if (str != null && !str.isEmpty()) data.add(new File(str));
            }
        }
        // The callback is posted even when native code returns null or no bytes, and then receives
        // an empty list.
        MainHandler.handler.post(new SwitchRunnable(13, callback, data));
    }

    public static void deleteLocalMediaFiles(final ArrayList<String> paths,
                                             final DeferredAction onComplete) {
            final FlatBufferBuilder builder = new FlatBufferBuilder(128);
            int i;
            final int size = paths.size();
            final int[] filePoints = paths.isEmpty() ? new int[0] : new int[size];
            final Iterator<String> ateratio = paths.iterator();
            for (i = 0; ateratio.hasNext(); i++) {
                String str = ateratio.next();
                // Null paths are encoded as empty strings so that each slot keeps its index.
                int strOff = builder.createString(str != null ? str : "");
                filePoints[i] = strOff;
            }
            // All strings are created before startVector because FlatBuffers cannot build other
            // objects while a vector is open. Offsets are added last-to-first since the builder
            // writes back to front: for paths a then b, b is added first, so readers see a, b.
            builder.startVector(4, filePoints.length, 4);
            for (i = filePoints.length - 1; i >= 0; i--) {
                builder.addOffset(filePoints[i]);
            }
            i = builder.endVector();
            builder.startTable(1);
            // The vector becomes field 0 of a one-field table, which is then finished as the root.
            builder.addOffset(0, i, 0);
            builder.finish(builder.endTable());
            nativeDeleteLocalMediaFiles(builder.sizedByteArray());
            // onComplete is posted to the main handler after the native call returns.
            MainHandler.handler.post(onComplete);
    }

}
