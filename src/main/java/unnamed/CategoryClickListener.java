package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * A click on the fill (5), stroke (7) or background (6) button of the item controls, kind 0:
 * opens the colour editor for that property.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final int category;
    public final int kind;
    public final ItemControlsFragment fragment;

    public CategoryClickListener(int category, int kind, ItemControlsFragment fragment) {
        this.category = category;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Bundle args = new Bundle();
        args.putInt("property.id", category);
        fragment.openEditor(ColorEditAction.EDIT_ITEM_COLOR, args, false);
    }
}
