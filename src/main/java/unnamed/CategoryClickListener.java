package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * A click on the fill (5), stroke (7) or background (6) button of the item controls, kind 0:
 * opens the stroke panel, or the shader options of the fill or background.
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
        fragment.openEditor(category == 7 ? ColorEditAction.STROKE_OPTIONS
                : category == 5 ? ColorEditAction.FILL_OPTIONS : ColorEditAction.SHADER_OPTIONS, args, false);
    }
}
