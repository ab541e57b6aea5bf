package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A button of the item controls bar that opens the panel of its action.
 */
public class ActionButtonItem extends ButtonItem {
    public final ColorEditAction action;

    public ActionButtonItem(Context context, int id, ColorEditAction action, int iconRes, int labelRes) {
        this(id, action, iconRes, context.getString(labelRes));
    }

    public ActionButtonItem(int id, ColorEditAction action, int iconRes, String label) {
        super(label, id, iconRes);
        this.action = action;
    }

    @Override
    public void onClick(View view, ItemControlsFragment controlsFragment) {
        controlsFragment.openEditor(action, null, false);
    }
}
