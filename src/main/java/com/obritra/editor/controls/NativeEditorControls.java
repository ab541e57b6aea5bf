/*
 * Connects a Java controls object to a native editor. attach registers this object with the
 * editor's native handle, along with command and signal buffer sizes. Native code then delivers
 * signal bytes through setBufferFromNative, and the send methods forward typed commands, keyed by
 * an integer id, to the native side. The native handle and the attached flag are the shared state.
 * While the handle is zero, every send and detach is a no-op, so calls made before attach or after
 * detach are dropped.
 */
package com.obritra.editor.controls;

import com.obritra.editor.Expression;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.color.ComplexColor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class NativeEditorControls {
    /**
     * Zero means not attached. It is set from nativeAttach's result and reset by detach.
     */
    public long nativeHandle;

    /**
     * setBufferFromNative checks this flag to drop buffers. It is volatile, so a change made on
     * one thread is visible to reads on another.
     */
    public volatile boolean attached;

    /**
     * Optional hook run after each delivered buffer has been handed to onNativeBuffer.
     */
    public Runnable bufferCallback;

    public NativeEditorControls() {
    }

    public abstract void onNativeBuffer(ByteBuffer buffer);

    public void onDetached() {}

    public final void attach(NativeEditor editor, int commandBufferSize, int signalsBufferSize) {
        // A second attach while a handle exists is ignored, so one object never holds two native
        // bindings.
        if (nativeHandle != 0L) return;
        // The flag is set before the native call, so any buffer delivered while nativeAttach runs
        // passes the check in setBufferFromNative. It is cleared again if the returned handle is
        // zero.
        attached = true;
        nativeHandle = nativeAttach(editor.nativeHandle, commandBufferSize, signalsBufferSize, this);
        if (nativeHandle == 0L) {
            attached = false;
        }
    }

    public final void detach() {
        if (nativeHandle == 0L) return;

        // The flag is cleared before the native teardown, so buffers arriving during nativeDetach
        // are ignored.
        attached = false;
        nativeDetach(nativeHandle);
        nativeHandle = 0L;

        // onDetached runs after the handle is zeroed, so any send it makes is a no-op.
        onDetached();
    }

    public final void setBufferFromNative(ByteBuffer buffer, int length) {
        if (!attached) return;

        // Subclasses get a read-only little-endian view limited to the bytes written by native code.
        var readOnly = buffer.asReadOnlyBuffer();
        readOnly.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) readOnly).position(0);
        ((Buffer) readOnly).limit(length);

        onNativeBuffer(readOnly);

        if (bufferCallback != null) bufferCallback.run();
    }

    public final void sendBytes(int id, byte[] call) {
        if (nativeHandle != 0L)
            nativeCommandBytes(nativeHandle, id, call);
    }

    public final void sendColor(int id, ComplexColor color) {
        if (nativeHandle != 0L)
            nativeCommandColor(nativeHandle, id, color.handle);
    }

    /**
     * Unlike the other send methods, this one takes the value before the id.
     */
    public final void sendDouble(double value, int id) {
        if (nativeHandle != 0L)
            nativeCommandDouble(nativeHandle, id, value);
    }

    public final void sendDoubleArray(int id, double[] call) {
        if (nativeHandle != 0L)
            nativeCommandDoubleArray(nativeHandle, id, call);
    }

    public final void sendExpression(int id, Expression expression) {
        // A null expression throws NullPointerException here. An expression whose native handle is
        // zero is silently not sent.
        if (nativeHandle != 0L && expression.nativeHandle != 0L)
            nativeCommandExpression(nativeHandle, id, expression.nativeHandle);
    }

    public final void sendFont(int id, int sizePx, String family, int weight, boolean italic, boolean underline) {
        if (nativeHandle != 0L)
            nativeCommandFont(nativeHandle, id, sizePx, family, weight, italic, underline);
    }

    public final void sendString(int id, String call) {
        if (nativeHandle != 0L)
            nativeCommandString(nativeHandle, id, call);
    }

    /**
     * Returns the new native handle. A zero result makes attach treat the object as still
     * detached.
     */
    private static native long nativeAttach(long tool, int commandBufferSize, int signalBufferSize, NativeEditorControls object);
    private static native void nativeDetach(long handle);
    private static native void nativeCommandBytes(long handle, int id, byte[] call);
    private static native void nativeCommandColor(long handle, int id, long colorHandle);
    private static native void nativeCommandDouble(long handle, int id, double value);
    private static native void nativeCommandDoubleArray(long handle, int id, double[] call);
    private static native void nativeCommandExpression(long handle, int id, long exprHandle);
    private static native void nativeCommandFont(long handle, int id, int sizePx, String family, int weight, boolean italic, boolean underline);
    private static native void nativeCommandString(long handle, int id, String call);
}
