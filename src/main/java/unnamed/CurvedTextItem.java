package unnamed;

import android.content.Context;

/**
 * The bend button of a single text item; it opens the curvature panel.
 */
public final class CurvedTextItem extends ActionButtonItem {
    public CurvedTextItem(Context context, int id, ColorEditAction action, int iconRes, int labelRes) {
        super(context, id, action, iconRes, labelRes);
    }
}
