/*
 * Scales a side container during a back gesture. applyBackProgress turns gesture progress into X
 * and Y scales on the inherited view, pivoted at the container's gravity edge. It then gives each
 * direct child a counter-scale. The three distances are read from dimension resources once in the
 * constructor and divided by the current view size on every call.
 */
package unnamed;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import org.picquantmedia.grafika.R;

/**
 * A {@link BackAnimationDelegate} that applies the scale transformations to a View and its children based on the {@link
 * R.dimen#m3_back_progress_side_container_max_scale_x_distance_shrink}, {@link
 * R.dimen#m3_back_progress_side_container_max_scale_x_distance_grow}, and {@link
 * R.dimen#m3_back_progress_side_container_max_scale_y_distance} dimens.
 */
public final class SideContainerBackHelper extends BackAnimationDelegate {

  /**
   * Pixel distances from dimension resources; each call divides them by the view's width or height
   * to get fractional scale deltas.
   */
  public final float shrinkScaleXDistance;
  public final float growScaleXDistance;
  public final float scaleYDistance;

  public final void applyBackProgress(float backProgress, boolean checkBackLeftEdge, int layoutGravity) {
    float progress = interpolator.getInterpolation(backProgress);
    // Resolves relative gravity against the layout direction so the left-edge test also holds in
    // right-to-left layouts.
    int absoluteGravity = Gravity.getAbsoluteGravity(layoutGravity, view.getLayoutDirection());
    boolean checkContainerLeftEdge = (absoluteGravity & Gravity.LEFT) == Gravity.LEFT;
    // True when the gesture's edge matches the container's edge; the container then grows in X,
    // otherwise it shrinks.
    boolean checkSameEdge = checkBackLeftEdge == checkContainerLeftEdge;
    int contentWidth = view.getWidth();
    int contentHeight = view.getHeight();

    // A view that has not been laid out has zero size, and returning here avoids dividing by zero
    // below.
    if (contentWidth <= 0 || contentHeight <= 0) {
      return;
    }

    // For example, a shrink distance of 24 on a 400-wide view gives 0.06, so at the end of the
    // lerp on the opposite edge scaleX is 1 - 0.06 = 0.94.
    float progressX = shrinkScaleXDistance / contentWidth;
    float progressGrowX = growScaleXDistance / contentWidth;
    float progressY = scaleYDistance / contentHeight;

    // Putting the pivot on the container's own gravity edge keeps that edge fixed while the rest
    // scales.
    view.setPivotX(checkContainerLeftEdge ? 0 : contentWidth);
    float containerProgressX = LerpUtils.lerp(
            0,
            checkSameEdge ? progressGrowX : -progressX,
            progress);
    float scaleX = 1 + containerProgressX;
    float scaleY = 1 - LerpUtils.lerp(0, progressY, progress);

    // Skip scales that are not a number.
    if (Float.isNaN(scaleX) || Float.isNaN(scaleY)) {
      return;
    }

    view.setScaleX(scaleX);
    view.setScaleY(scaleY);

    // Revert children transformations.
    if (view instanceof ViewGroup) {
      ViewGroup container = (ViewGroup) view;
      for (int i = 0; i < container.getChildCount(); i++) {
        View child = container.getChildAt(i);
        // contentWidth - right + width equals contentWidth - left, which is the container's right
        // edge in child coordinates; the other branch is the container's left edge, and pivotY is
        // its top edge.
        float pivotX =
                checkContainerLeftEdge
                        ? contentWidth - child.getRight() + child.getWidth()
                        : -child.getLeft();
        float pivotY = -child.getTop();

        child.setPivotX(pivotX);
        child.setPivotY(pivotY);

        float scaleXCorrector = checkSameEdge ? 1 - containerProgressX : 1;
        // The zero check keeps a collapsed scaleY from causing a division by zero; in that case
        // the child gets scale 1.
        float scaleYCorrector = scaleY != 0 ? scaleX / scaleY * scaleXCorrector : 1;
        float childScaleX = scaleXCorrector;
        float childScaleY = scaleYCorrector;

        if (!Float.isNaN(childScaleX) && !Float.isNaN(childScaleY)) {
          child.setScaleX(childScaleX);
          child.setScaleY(childScaleY);
        }
      }
    }
  }

  public SideContainerBackHelper(View view) {
    super(view);
    Resources resources = view.getResources();
    shrinkScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
    growScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
    scaleYDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_y_distance);
  }
}
