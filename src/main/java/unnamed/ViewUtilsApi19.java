/*
 * Forwards view bounds, visibility and matrix calls to helper classes, and turns a static
 * availability flag off the first time a helper throws NoSuchMethodError, so later calls on every
 * instance skip that helper and do nothing. On API 28, setViewFlags instead writes the visibility
 * bits into View's private mViewFlags field through reflection, looking the field up only once.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewUtilsApi19 extends HashFunction {

    /**
     * Each availability flag starts true and is only ever set to false.
     */
    public static boolean setLeftTopRightBottomAvailable = true;

    public static boolean setTransitionVisibilityAvailable = true;

    public static boolean transformMatrixAvailable = true;

    
    public static boolean inverseTransformMatrixAvailable = true;

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (setLeftTopRightBottomAvailable) {
            try {
                ViewBoundsHelper.setLeftTopRightBottom(view, left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                setLeftTopRightBottomAvailable = false;
            }
        }
    }
    
    @Override
    public void setViewFlags(View view, int visibility) {
        if (Build.VERSION.SDK_INT == 28) {
            // The fetched flag is set even when the lookup fails, so a missing field is not
            // searched for again and later calls do nothing.
            if (!viewFlagsFieldFetched) {
                try {
                    (viewFlagsField = View.class.getDeclaredField("mViewFlags")).setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                viewFlagsFieldFetched = true;
            }
            Field flagsField = viewFlagsField;
            if (flagsField != null) {
                try {
                    int viewFlags = flagsField.getInt(view);
                    // 0xC masks the visibility bits of the view flags
                    viewFlags = (viewFlags & ~0xC) | visibility;
                    viewFlagsField.setInt(view, viewFlags);
                } catch (IllegalAccessException ignored) {
                }
            }
        } else if (setTransitionVisibilityAvailable) {
            try {
              
                ViewTransitionUtils.setTransitionVisibility(view, visibility);
            } catch (NoSuchMethodError e) {
                setTransitionVisibilityAvailable = false;
            }
        }
    }

    @Override
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (transformMatrixAvailable) {
            try {
                ViewMatrixHelper.transformMatrixToGlobal(view, matrix);
            } catch (NoSuchMethodError e) {
                transformMatrixAvailable = false;
            }
        }
    }

    @Override
    public void transformMatrixToLocal(ViewGroup group, Matrix matrix) {
        if (inverseTransformMatrixAvailable) {
            try {
                ViewMatrixHelper.transformMatrixToLocal(group, matrix);
            } catch (NoSuchMethodError e) {
                inverseTransformMatrixAvailable = false;
            }
        }
    }

    public ViewUtilsApi19() {
        super(0);
    }
}
