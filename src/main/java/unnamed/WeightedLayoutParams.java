/*
 * Margin layout params with an int weight and index. Only the width-height constructor sets index
 * to -1 and weight to 0, so the copying and XML constructors leave both at 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WeightedLayoutParams extends ViewGroup.MarginLayoutParams {

    public int weight;

    public int index;

    public WeightedLayoutParams(int width, int height) {
        super(width, height);

        this.index = -1;
        this.weight = 0;
    }

    public WeightedLayoutParams(ViewGroup.LayoutParams viewGroupLayoutParams) {
        super(viewGroupLayoutParams);
    }

    public WeightedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WeightedLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
