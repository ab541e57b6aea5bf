/*
 * Applies each animation frame to a SnappingTabView; SnappingTabAnimatorListener clears the
 * matching animator once it ends.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.obritra.tabs.SnappingTabView;

/** kind 0 moves the selection indicator to the animated rect; kind 1 scrolls to the animated x. */
public final class SnappingTabUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SnappingTabView tabView;
    public final int kind;

    public SnappingTabUpdateListener(SnappingTabView tabView, int kind) {
        this.tabView = tabView;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                this.tabView.indicatorRect = (RectF) animation.getAnimatedValue();
                // Storing the rect draws nothing by itself; invalidate asks for a redraw so the
                // indicator moves on this frame.
                this.tabView.invalidate();
                return;
            default:
                // The animator must yield Integer values for this cast; only x moves, y stays 0.
                this.tabView.scrollTo((Integer) animation.getAnimatedValue(), 0);
                return;
        }
    }
}
