/*
 * Transition helper that forwards each call straight to Android View and ViewGroup methods for
 * bounds, transition visibility, matrix conversion between local and global space, and transition
 * alpha.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class ViewTransitionImpl extends ViewTransitionBase {
    @Override
    public final void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        view.setLeftTopRightBottom(i, i2, i3, i4);
    }

    @Override
    public final void setViewFlags(View view, int i) {
        view.setTransitionVisibility(i);
    }

    @Override
    public final void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void transformMatrixToLocal(ViewGroup viewGroup, Matrix matrix) {
        viewGroup.transformMatrixToLocal(matrix);
    }

    @Override
    public final float getAlpha(View view) {
        // Uses the transition alpha rather than getAlpha and setAlpha, so the view's ordinary
        // alpha property is not touched.
        return view.getTransitionAlpha();
    }

    @Override
    public final void setAlpha(View view, float f) {
        view.setTransitionAlpha(f);
    }
}
