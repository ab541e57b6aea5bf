package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Resizes a toolbox panel by its drag handle: the width in landscape, where the handle sits on
 * the panel's outer side, and the height in portrait, dragging up to grow. A press that does not
 * move past the touch slop stays a click.
 */
public final class DragHandleTouchListener implements View.OnTouchListener {
    public final BaseToolboxFragment fragment;
    public final int touchSlop;
    public float downX;
    public float downY;
    public int startSize;
    public boolean dragging;

    public DragHandleTouchListener(BaseToolboxFragment fragment, Context context) {
        this.fragment = fragment;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        BaseToolboxFragment fragment = this.fragment;
        if (fragment.contentView == null) {
            return false;
        }
        boolean landscape = fragment.isLandscapeMode;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startSize = landscape ? fragment.contentView.getWidth() : fragment.contentView.getHeight();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float delta;
                if (landscape) {
                    // The handle is on the right of a panel at the left edge, and on the left of
                    // one at the right edge.
                    delta = fragment.rightHandedMode ? event.getRawX() - downX : downX - event.getRawX();
                } else {
                    delta = downY - event.getRawY();
                }
                if (!dragging) {
                    if (Math.abs(delta) <= touchSlop) {
                        return false;
                    }
                    dragging = true;
                    view.setPressed(false);
                    if (view.getParent() != null) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                int size = startSize + Math.round(delta);
                if (landscape) {
                    size = Math.max(size, fragment.minWidth);
                    if (fragment.maxWidth > 0) {
                        size = Math.min(size, fragment.maxWidth);
                    }
                    fragment.setContentWidth(size, false, 0L, null);
                } else {
                    size = Math.max(size, 0);
                    if (fragment.maxHeight > 0) {
                        size = Math.min(size, fragment.maxHeight);
                    }
                    fragment.setContentHeight(size, false, 0L, null);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    fragment.onSizeSettled();
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }
}
