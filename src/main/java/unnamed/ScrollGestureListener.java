package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells a managed scroll view whether a drag goes along its axis, so that it takes the drag from
 * its children only then: kind 0 horizontal (ManagedHorizontalScrollView), 1 vertical
 * (ManagedNestedScrollView).
 */
public final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int kind;

    public ScrollGestureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        return kind == 0 ? Math.abs(distanceX) > Math.abs(distanceY) : Math.abs(distanceY) > Math.abs(distanceX);
    }
}
