/*
 * Shows a passive mini preview. It wraps its SurfaceTexture in a Surface and hands that surface,
 * its size and the display density to the current NativeEditor. The surface, its size and the
 * editor are shared state, and updateEditorSurface attaches only when all are present and the size
 * is positive, so it runs after each of them changes. The surface is detached from the editor and
 * released when the texture is destroyed or the view leaves its window. Switching editors detaches
 * the old one first. Touches are ignored, and the view starts out invisible.
 */
package com.obritra.editor.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import com.obritra.editor.NativeEditor;

public class MiniPreviewTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public NativeEditor editor;

    public Surface surface;
    public int surfaceWidth;
    public int surfaceHeight;
    public int lastWidth;
    public int lastHeight;

    public MiniPreviewTextureView(Context context) {
        this(context, null);
    }

    public MiniPreviewTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniPreviewTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MiniPreviewTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Non-opaque, so any area the editor does not draw shows what lies behind the view.
        setOpaque(false);
        setClickable(false);
        setFocusable(false);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        setVisibility(INVISIBLE);
        setSurfaceTextureListener(this);
    }

    public void setNativeEditor(NativeEditor editor) {
        // Setting the same editor again causes no detach or reattach.
        if (this.editor == editor) return;
        // The old editor is detached only if a surface exists, since without one nothing was
        // attached to it.
        if (this.editor != null && this.surface != null)
            this.editor.detachMiniPreviewSurface();
        this.editor = editor;
        updateEditorSurface();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false means no touch is consumed, so events fall through to the views
        // underneath.
        return false;
    }

    @Override
    public final void onDetachedFromWindow() {
        if (surface != null) {
            // The editor is told to detach before the surface is released, so it never keeps a
            // released surface.
            if (editor != null)
                editor.detachMiniPreviewSurface();
            surface.release();
            surface = null;
            surfaceWidth = 0;
            surfaceHeight = 0;
        }
        super.onDetachedFromWindow();
    }

    // begin override SurfaceTextureListener

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        surfaceWidth = width;
        surfaceHeight = height;
        updateEditorSurface();
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        // Reattaches the same surface at the new size. A size of 0 in either dimension skips the
        // attach.
        updateEditorSurface();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surface != null) {
            if (editor != null)
                editor.detachMiniPreviewSurface();
            surface.release();
            surface = null;
            surfaceWidth = 0;
            surfaceHeight = 0;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself once this callback
        // returns.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {}

    // end override SurfaceTextureListener

    public final void updateEditorSurface() {
        // Example: if the editor is set before the texture is available, this does nothing until
        // onSurfaceTextureAvailable supplies a surface and a positive size.
        if (editor != null && surface != null && surfaceWidth > 0 && surfaceHeight > 0) {
            editor.attachMiniPreviewSurface(surface, surfaceWidth, surfaceHeight, getResources().getDisplayMetrics().density);
        }
    }
}
