/*
 * Layout-change listener whose kind chooses one of three behaviours. It can run a Runnable once a
 * view first has a nonzero size, post a retry when a shader options list changes width, or record
 * a preview panel's screen x position and visible frame.
 */
package unnamed;

import android.view.View;

import com.obritra.editor.ui.item.ItemShaderOptionsFragment;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {

    public final int kind;
    public final Object target;

    public LayoutChangeHandler(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onLayoutChange(
            View view,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // The listener waits until both dimensions are positive, then removes itself
                // before running the target, so the Runnable fires only once.
                if (view.getWidth() > 0 &&
                    view.getHeight() > 0) {
                    view.removeOnLayoutChangeListener(
                            this);
                    ((Runnable) target).run();
                    return;
                }
                return;
            case 1:
                throw null;
            case 2:
                // Only react when the width actually changed
                if (right > left && right - left != oldRight - oldLeft) {
                    ((ItemShaderOptionsFragment) target)
                            .templateColorList
                            .post(new LayoutRetryRunnable(
                                    this,
                                    right,
                                    left, 0));
                    return;
                }
                return;
            case 3:
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    view.removeOnLayoutChangeListener(this);
                    ((Runnable) target).run();
                    return;
                }
                return;
            default:
                PreviewPanel previewPanel = (PreviewPanel) target;
                int[] iArr = new int[2];
                // Only the x coordinate is kept, and the visible display frame is written into the
                // panel's existing rectangle.
                view.getLocationOnScreen(iArr);
                previewPanel.screenX = iArr[0];
                view.getWindowVisibleDisplayFrame(previewPanel.visibleFrame);
                return;
        }
    }
}
