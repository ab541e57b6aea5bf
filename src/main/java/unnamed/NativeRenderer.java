/*
 * Forwards surface attach, surface detach and touch input to the static native calls on
 * NativeFilePreviewView, passing nativeHandle each time so the native side knows which renderer is
 * meant.
 */
package unnamed;

import android.view.Surface;

import com.obritra.editor.surface.NativeFilePreviewView;

import java.nio.ByteBuffer;

/** A file preview's native renderer, by handle; a handle of 0 means none, and calls then do nothing. */
public final class NativeRenderer implements SurfaceRenderer {
    /**
     * Stays 0 until a caller assigns it, and each method checks it before any native call.
     */
    public long nativeHandle;

    @Override
    public final void attachSurface(Surface surface, int width, int height, float density) {
        if (nativeHandle != 0) {
            NativeFilePreviewView.nativeAttachSurface(nativeHandle, surface, width, height, density);
        }
    }

    @Override
    public final void detachSurface() {
        if (nativeHandle != 0) {
            NativeFilePreviewView.nativeDetachSurface(nativeHandle);
        }
    }

    @Override
    public final boolean dispatchTouch(ByteBuffer buffer) {
        // With no handle this returns false without a native call, so the touch counts as
        // unhandled.
        return nativeHandle != 0 && NativeFilePreviewView.nativeDispatchTouchEvent(nativeHandle, buffer);
    }
}
