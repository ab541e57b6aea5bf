/*
 * Window insets layer that passes bounding-rectangle queries to the platform WindowInsets c after
 * converting the int type through od3.a. e asks for visible rectangles and f ignores visibility,
 * while p does nothing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

public final class WindowInsetsApi28 extends kd3 {
    public WindowInsetsApi28(pd3 owner, WindowInsets windowInsets) {
        super(owner, windowInsets);
    }

    @Override
    public List<Rect> e(int i) {
        return c.getBoundingRects(od3.a(i));
    }

    @Override
    public List<Rect> f(int i) {
        return c.getBoundingRectsIgnoringVisibility(od3.a(i));
    }

    @Override
    public void p() {
    }

}
