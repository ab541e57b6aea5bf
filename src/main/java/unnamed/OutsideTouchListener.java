/*
 * Forwards touches that land outside a dialog's content area to the dialog as outside events, and
 * leaves touches inside unconsumed.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    
    public final BaseDialog dialog;
    public final int insetLeft;
    public final int insetTop;
    public final int touchSlop;

    public OutsideTouchListener(BaseDialog dialog, Rect insets) {
        this.dialog = dialog;
        this.insetLeft = insets.left;
        this.insetTop = insets.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The local dialog is the content view, not the field. Its bounds are shifted by the
        // stored left and top insets before the hit test.
        View dialog = v.findViewById(android.R.id.content);
        int left = this.insetLeft + dialog.getLeft();
        int right = left + dialog.getWidth();
        int top = this.insetTop + dialog.getTop();
        boolean isInsideDialog = new RectF(left, top, right, top + dialog.getHeight()).contains(event.getX(), event.getY());

        if (!isInsideDialog) {
            MotionEvent clone = MotionEvent.obtain(event);
            // ACTION_UP (1) is rewritten as ACTION_OUTSIDE (4) on the copy, and the original event
            // is left unchanged.
            if (event.getAction() == 1) {
                clone.setAction(4);
            }
            // Below API 28 the copy becomes ACTION_DOWN placed just beyond the scaled window touch
            // slop; for example, a slop of 8 puts it at (-9, -9).
            if (Build.VERSION.SDK_INT < 28) {
                clone.setAction(0);
                int delta = -this.touchSlop - 1;
                clone.setLocation(delta, delta);
            }
            v.performClick();
            return this.dialog.onTouchEvent(clone);
        }
        return false;
    }
}
