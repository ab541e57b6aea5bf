/*
 * Previews a file through a native renderer drawn into this TextureView. createRenderer builds the
 * renderer lazily and hands it to a DiffDispatcher, which also receives the surface, its size and
 * touch events. setSource increments loadRequestId and asks native code to load the path. The
 * load-finished and page-state callbacks are reposted to the main thread when they arrive off it,
 * and are dropped unless their id matches the current request, so only the newest load changes
 * state. Detaching from the window releases the surface and destroys the native renderer.
 * Attaching again recreates the renderer and reloads the current source.
 */
package com.obritra.editor.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.obritra.platform.AndroidUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Objects;

import org.picquantmedia.grafika.R;

import unnamed.ColorPickerStyleable;
import unnamed.ExportPreviewListener;
import unnamed.DiffDispatcher;
import unnamed.ShareHost;
import unnamed.MainHandler;
import unnamed.NativeLibrary;
import unnamed.NativeRenderer;
import unnamed.PageStateListener;
import unnamed.SourceLoadListener;
import unnamed.SurfaceRenderer;

public class NativeFilePreviewView extends TextureView implements TextureView.SurfaceTextureListener {
    static {
        // Reading the field forces the loader class to initialize first.
        int loadState = NativeLibrary.loadState;
    }

    /**
     * Holds the surface, size and renderer link used for drawing and gestures.
     * onSurfaceTextureSizeChanged reads and writes its fields directly.
     */
    public final DiffDispatcher gestureHelper = new DiffDispatcher(this);
    /**
     * Null after the view leaves its window. Its nativeHandle becomes 0 once the native renderer
     * is destroyed.
     */
    public NativeRenderer renderer;
    /**
     * Resolved from the theme in readAttributes and read only by nativeCreateRenderer, so they
     * apply to renderers created afterwards.
     */
    public int surfaceColor;
    public int surfaceContainerColor;
    public Surface surface;

    public File source;
    /**
     * Together with source, identifies what was loaded, so the same path with a newer timestamp
     * loads again.
     */
    public long sourceLastModified;
    /**
     * Starts true, so a first setSource(null) matches the initial null source and time 0 and goes
     * straight to finishLoading.
     */
    public boolean sourceLoaded = true;
    public SourceLoadListener sourceLoadListener;
    /**
     * Raised by each real setSource. A callback carrying any other id belongs to a superseded load
     * and is ignored.
     */
    public int loadRequestId;

    /**
     * Passed to the native renderer at creation and later through setBackgroundChecker.
     */
    public boolean backgroundChecker = false;

    public int pageIndex;
    public int pageCount;
    public PageStateListener pageStateListener;

    public NativeFilePreviewView(Context context) {
        super(context);

        backgroundChecker = false;
        // readAttributes also calls createRenderer, so a renderer exists from construction onward.
        readAttributes(context, null, 0, 0);
    }

    public NativeFilePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundChecker = false;
        readAttributes(context, attrs, 0, 0);
    }

    public NativeFilePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        backgroundChecker = false;
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    public NativeFilePreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        backgroundChecker = false;
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the renderer destroyed by an earlier detach. Does nothing if one already
        // exists.
        createRenderer();

        File source = this.source;
        if (source != null && renderer != null) {
            sourceLoaded = false;

            // The id is reused rather than incremented, so the reload counts as the current
            // request.
            final int loadRequestId = this.loadRequestId;

            NativeRenderer renderer = this.renderer;
            long nativeHandle = renderer.nativeHandle;
            if (nativeHandle != 0) {
                nativeSetSource(nativeHandle, source.getAbsolutePath(), loadRequestId);
            } else {
                onNativeSourceLoadFinished(loadRequestId, false);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (surface != null) {
            // The dispatcher is told the surface is gone before the surface is released.
            gestureHelper.onSurfaceDestroyed();
            surface.release();
            surface = null;
        }

        if (renderer != null) {
            // Unlinks the renderer from the dispatcher before the native side is destroyed.
            gestureHelper.setRenderer(null);

            NativeRenderer renderer = this.renderer;
            long nativeHandle = renderer.nativeHandle;
            if (nativeHandle != 0) {
                nativeDestroyRenderer(nativeHandle);
                // Zeroing the handle makes any other holder of this NativeRenderer see it as
                // destroyed.
                renderer.nativeHandle = 0;
            }
            this.renderer = null;
        }

        super.onDetachedFromWindow();
    }

    // begin TextureView.SurfaceTextureListener

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The renderer is created first, so the dispatcher already has one when the surface
        // arrives.
        createRenderer();
        surface = new Surface(texture);
        gestureHelper.onSurfaceChanged(surface, width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surface != null) {
            gestureHelper.onSurfaceDestroyed();
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        // The size is stored even when nothing can be attached, so a later attach uses the current
        // size.
        gestureHelper.width = width;
        gestureHelper.height = height;
        SurfaceRenderer target = (SurfaceRenderer) gestureHelper.renderer;
        // Reattaches only when a renderer exists and the dispatcher reports its surface ready.
        // Otherwise only the size is recorded.
        if (target != null && gestureHelper.surfaceReady) {
            Surface helperSurface = (Surface) gestureHelper.surface;
            if (helperSurface != null) {
                target.attachSurface(helperSurface, width, height,
                        ((View) gestureHelper.view).getResources().getDisplayMetrics().density);
            }
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {}

    // end SurfaceTextureListener

    // begin gestures

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The dispatcher gets the event first. The default TextureView handling runs only if the
        // dispatcher did not consume it.
        return gestureHelper.onTouchEvent(event) || super.onTouchEvent(event);
    }

    // end gestures

    public void setSource(File source) {
        // A null source counts as modified at time 0.
        long sourceLastModified = source != null ? source.lastModified() : 0;
        // Example: the same file with an unchanged timestamp does not reload. If its load already
        // finished, the UI is refreshed again. If it is still loading, the pending callback will
        // finish it.
        if (Objects.equals(this.source, source) && (this.sourceLastModified == sourceLastModified)) {
            if (sourceLoaded) finishLoading();
            return;
        }

        this.source = source;
        this.sourceLastModified = sourceLastModified;
        this.sourceLoaded = false;
        // Page state is reset and shown before the new load, so stale page controls do not linger.
        this.pageIndex = 0;
        this.pageCount = 0;
        if (pageStateListener != null)
            ((ExportPreviewListener) pageStateListener).target.updatePageControls();

        // The new id makes callbacks from every earlier request stale.
        final int loadRequestId = this.loadRequestId + 1;
        this.loadRequestId = loadRequestId;

        createRenderer();
        if (renderer == null) {
            onNativeSourceLoadFinished(loadRequestId, false);
            return;
        }

        long nativeHandle = renderer.nativeHandle;
        // With a zero handle no request is sent, and the load finishes as failed.
        if (nativeHandle != 0) {
            // A null source sends a null path.
            nativeSetSource(nativeHandle, source != null ? source.getAbsolutePath() : null, loadRequestId);
        } else {
            onNativeSourceLoadFinished(loadRequestId, false);
        }
    }

    public void setSourceLoadListener(SourceLoadListener listener) {
        this.sourceLoadListener = listener;
    }

    public void setPageStateListener(PageStateListener listener) {
        this.pageStateListener = listener;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    private void onNativeSourceLoadFinished(int requestId, boolean success) {
        // Off the main thread, the call reposts itself through View.post with the same arguments.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> onNativeSourceLoadFinished(requestId, success));
            return;
        }
        if (requestId != loadRequestId) return;

        sourceLoaded = true;
        finishLoading();
    }

    private void onNativePageStateChanged(int requestId, int pageIndex, int pageCount) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> onNativePageStateChanged(requestId, pageIndex, pageCount));
            return;
        }
        if (requestId != loadRequestId) return;

        // Clamps the reported values. Example: a count of 3 with index 5 gives index 2, and a
        // count of -1 gives count 0 and index 0.
        this.pageCount = Math.max(0, pageCount);
        this.pageIndex =
                this.pageCount == 0 ? 0 : Math.max(0, Math.min(pageIndex, this.pageCount - 1));

        if (pageStateListener != null)
            ((ExportPreviewListener) pageStateListener).target.updatePageControls();
    }

    /**
     * Acts only while the fragment is added. It cancels
     * the delayed progress, and shows the preview in place of the progress view.
     */
    public final void finishLoading() {
        SourceLoadListener listener = sourceLoadListener;
        if (listener != null) {
            // The listener must be an ExportPreviewListener; any other type throws
            // ClassCastException here.
            ShareHost fragment = ((ExportPreviewListener) listener).target;
            if (fragment.isAdded()) {
                MainHandler.handler.removeCallbacks(fragment.showPreviewLoadingRunnable);
                View progressView = fragment.previewLoadingIndicator;
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                View previewView = fragment.previewView;
                if (previewView != null) {
                    previewView.setVisibility(View.VISIBLE);
                }
                fragment.updatePageControls();
            }
        }
    }

    public final void createRenderer() {
        if (renderer != null) return;

        var metrics = getResources().getDisplayMetrics();
        NativeRenderer renderer = new NativeRenderer();
        // Passes screen metrics, not the view size. The view size reaches the renderer later
        // through the surface.
        renderer.nativeHandle = nativeCreateRenderer(this, metrics.widthPixels, metrics.heightPixels, metrics.density, metrics.scaledDensity, metrics.xdpi, metrics.ydpi, surfaceColor, surfaceContainerColor, backgroundChecker);
        this.renderer = renderer;
        gestureHelper.setRenderer(renderer);
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            // Entry 0 of the styleable array is read as the background checker flag, defaulting to
            // false.
            var a = context.obtainStyledAttributes(attrs, ColorPickerStyleable.NATIVE_FILE_PREVIEW_VIEW, defStyleAttr, defStyleRes);
            try {
                backgroundChecker = a.getBoolean(0, false);
            } finally {
                // The TypedArray is recycled even if reading the flag throws.
                a.recycle();
            }
        }

        surfaceColor = AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorSurface);
        surfaceContainerColor = AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorSurfaceContainerHighest);

        setOpaque(false);
        setSurfaceTextureListener(this);

        createRenderer();
    }

    public void setBackgroundChecker(boolean enabled) {
        // An unchanged value makes no native call.
        if (backgroundChecker == enabled) return;
        backgroundChecker = enabled;

        NativeRenderer renderer = this.renderer;
        // Without a renderer, the stored value takes effect when createRenderer next builds one.
        if (renderer == null) return;

        long nativeHandle = renderer.nativeHandle;
        if (nativeHandle != 0) {
            nativeSetBackgroundChecker(nativeHandle, backgroundChecker);
        }
    }

    /**
     * Returns the native handle that createRenderer stores. The other native methods take this
     * handle.
     */
    public static native long nativeCreateRenderer(NativeFilePreviewView self, int screenWidth, int screenHeight, float density, float scaledDensity, float xDpi, float yDpi, int surfaceColor, int surfaceContainerColor, boolean backgroundChecker);
    public static native void nativeDestroyRenderer(long handle);
    public static native void nativeAttachSurface(long handle, Surface surface, int width, int height, float density);
    public static native void nativeDetachSurface(long handle);
    public static native boolean nativeDispatchTouchEvent(long handle, ByteBuffer buffer);
    public static native void nativeSetSource(long handle, String path, int requestId);
    public static native void nativeSetPageIndex(long handle, int requestId, int pageIndex);
    public static native void nativeSetBackgroundChecker(long handle, boolean enabled);
}
