/*
 * Fills a caller-supplied Matrix with the transform from a view's coordinates to those of an
 * ancestor CoordinatorLayout. It recurses up the parent chain first, then pre-applies each level's
 * parent scroll, the view's position and the view's own matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewMatrixUtils {
   public static final ThreadLocal matrixCache = new ThreadLocal<>();
   public static final ThreadLocal tempCache = new ThreadLocal<>();

   public static void offsetDescendantMatrix(CoordinatorLayout layout, View view, Matrix matrix) {
      ViewParent parent = view.getParent();
      // Recursion stops at the layout itself or at a non-View parent, so the layout's own scroll
      // and position are never applied.
      if (parent instanceof View && parent != layout) {
         View parentView = (View)parent;
         offsetDescendantMatrix(layout, parentView, matrix);
         matrix.preTranslate((float)(-parentView.getScrollX()), (float)(-parentView.getScrollY()));
      }

      matrix.preTranslate((float)view.getLeft(), (float)view.getTop());
      if (!view.getMatrix().isIdentity()) {
         matrix.preConcat(view.getMatrix());
      }

   }
}
