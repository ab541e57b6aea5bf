/*
 * Captures visibility, size and offset when it is constructed and applies them to
 * editor.miniPreview when run. Each run applies the whole captured state, so posting several in
 * order leaves the view as the last one describes. Hiding touches only visibility.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.obritra.editor.NativeEditor;
import com.obritra.editor.surface.MiniPreviewTextureView;

/**
 * On the main thread, shows the editor's mini preview at the size and offset the engine asks for,
 * or hides it.
 */
public final class MiniPreviewRunnable implements Runnable {
    public final NativeEditor editor;
    public final boolean visible;
    public final int width;
    public final int height;
    public final int offsetX;
    public final int offsetY;

    public MiniPreviewRunnable(NativeEditor editor, boolean visible, int width, int height, int offsetX, int offsetY) {
        this.editor = editor;
        this.visible = visible;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void run() {
        MiniPreviewTextureView view = this.editor.miniPreview;
        // With no preview view attached, the run does nothing, and the requested state is not kept
        // for later.
        if (view == null) {
            return;
        }
        if (!this.visible) {
            // INVISIBLE rather than GONE, so the view keeps its layout space. Its size and
            // translation stay as they were.
            view.setVisibility(View.INVISIBLE);
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The layout params are reassigned only when the size really changes, which avoids a
        // relayout request for the same size. With null params the size is skipped, but the offset
        // and visibility are still applied.
        if (params != null && (params.width != this.width || params.height != this.height)) {
            params.width = this.width;
            params.height = this.height;
            view.setLayoutParams(params);
        }
        view.setTranslationX(this.offsetX);
        view.setTranslationY(this.offsetY);
        view.setVisibility(View.VISIBLE);
    }
}
