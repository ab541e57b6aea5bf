/*
 * Keeps app preferences in native storage behind one shared instance. Int values are read and
 * written by key straight through native methods. A string set is packed into a FlatBuffer and
 * stored under key 4001, the same key that hasStringSet checks. onNativePreferenceChanged turns a
 * changed key into a TaskRunnable and makes sure it runs on the main thread.
 */
package com.obritra.preferences;

import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

import unnamed.NativeLibrary;
import unnamed.TaskRunnable;
import unnamed.MainHandler;
import com.google.flatbuffers.FlatBufferBuilder;

public final class AppPreferences {
    public static final AppPreferences INSTANCE = new AppPreferences();
    public final HashSet stringSets = new HashSet<>();

    static {
        // Touch NativeLibrary so its static initialiser runs before any native call.
        int loadState = NativeLibrary.loadState;
    }

    public final boolean hasStringSet() {
        return nativeContains(4001);
    }

    public final int getInt(int key, int defaultValue) {
        return nativeGetInt(key, defaultValue);
    }

    /**
     * Runs the task inline when already on the main looper's thread, so it takes effect before
     * this call returns; from any other thread it is posted to MainHandler.handler, so the task
     * always executes on the main thread.
     */
    private static void onNativePreferenceChanged(int key) {
        AppPreferences preferences = AppPreferences.INSTANCE;
        TaskRunnable task = new TaskRunnable(preferences, key);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        MainHandler.handler.post(task);
    }

    public final void putInt(int key, int value) {
        nativePutInt(key, value);
    }

    /**
     * Null entries are skipped, so the stored vector can be shorter than the set; an empty set
     * still produces a valid table holding an empty vector.
     */
    public final void putStringSet(HashSet set) {
        String string;
        FlatBufferBuilder flatBufferBuilder = new FlatBufferBuilder(128);
        int[] iArr = null;
        if (set.isEmpty()) {
            iArr = new int[0];
        } else {
            int[] tempOffsetBuffer = new int[set.size()];
            int filteredSize = 0;
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                string = iterator.next();
                if (string != null) {
                    tempOffsetBuffer[filteredSize] = flatBufferBuilder.createString(string);
                    filteredSize++;
                }
            }
            // With nulls dropped, only the filled prefix is kept: for {"a", null, "b"},
            // filteredSize is 2 against a buffer of 3, so two offsets are copied.
            if (filteredSize == tempOffsetBuffer.length) {
                iArr = tempOffsetBuffer;
            } else {
                iArr = new int[filteredSize];
                System.arraycopy(tempOffsetBuffer, 0, iArr, 0, filteredSize);
            }
        }
        // Builds a one-field table holding the vector of string offsets.
        flatBufferBuilder.startVector(4, iArr.length, 4);
        // FlatBufferBuilder writes back to front, so adding offsets in reverse leaves the vector
        // in iArr order.
        for (int i = iArr.length - 1; i >= 0; i--) {
            flatBufferBuilder.addOffset(iArr[i]);
        }
        int k = flatBufferBuilder.endVector();
        flatBufferBuilder.startTable(1);
        // The vector goes into field slot 0 of the one-field table, with 0 as the default.
        flatBufferBuilder.addOffset(0, k, 0);
        flatBufferBuilder.finish(flatBufferBuilder.endTable());
        nativePutStringSet(4001, flatBufferBuilder.sizedByteArray());
    }

    private native boolean nativeContains(int key);

    private native int nativeGetInt(int key, int defaultValue);

    private native void nativePutInt(int key, int value);

    private native void nativePutStringSet(int key, byte[] data);
}
