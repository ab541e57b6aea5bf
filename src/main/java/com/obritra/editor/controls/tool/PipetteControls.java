/*
 * Decodes each native signal buffer as a flat-buffer root and keeps the most recent one in sample.
 * It also asks native code to render the sample into a bitmap, passing the given fence and the
 * callback wrapped in an ActionListener.
 */
package com.obritra.editor.controls.tool;

import android.graphics.Bitmap;

import com.obritra.editor.controls.NativeEditorControls;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.ActionListener;
import unnamed.ByteBufferUtil;
import unnamed.FlatBufferRoot;

public final class PipetteControls extends NativeEditorControls {
    public FlatBufferRoot sample;

    public PipetteControls(){
    }

    @Override
    public final void onNativeBuffer(ByteBuffer buffer) {
        FlatBufferRoot root = new FlatBufferRoot();
        final int offset = ByteBufferUtil.readRootOffset(buffer, ByteOrder.LITTLE_ENDIAN);
        // The root offset is relative to the buffer's position, which setBufferFromNative has set
        // to 0.
        root.init(buffer, buffer.position() + offset);
        // Each delivered buffer replaces the previous sample, so readers only ever see the latest
        // one.
        sample = root;
    }

    public final void renderSample(Bitmap target, long fence, Runnable callback) {
        ActionListener action = new ActionListener(5, callback);

        nativeRenderSample(nativeHandle, target, fence, action);
    }

    private static native void nativeRenderSample(long handle, Bitmap bitmap, long fence, Runnable action);
}
