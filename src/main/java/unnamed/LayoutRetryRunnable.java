package unnamed;

import com.obritra.editor.ui.item.ItemShaderOptionsFragment;

/**
 * Posted by LayoutChangeHandler (kind 2) when the shader options' template list got a new width
 * during a layout pass: the list is laid out again once that pass is over.
 */
public final class LayoutRetryRunnable implements Runnable {
    public final LayoutChangeHandler handler;
    public final int right;
    public final int left;
    public final int kind;

    public LayoutRetryRunnable(LayoutChangeHandler handler, int right, int left, int kind) {
        this.handler = handler;
        this.right = right;
        this.left = left;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((ItemShaderOptionsFragment) handler.target).templateColorList.requestLayout();
    }
}
