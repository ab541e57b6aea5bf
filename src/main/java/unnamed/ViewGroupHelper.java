/*
 * Static wrappers that forward a child drawing-order query and a layout suppression call to a
 * ViewGroup.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupHelper {
   public static int childDrawingOrder(ViewGroup group, int drawingPosition) {
      return group.getChildDrawingOrder(drawingPosition);
   }

   public static void setLayoutSuppressed(ViewGroup group, boolean suppress) {
      group.suppressLayout(suppress);
   }
}
