package unnamed;

import android.view.View;

/**
 * A long press on the item controls' paste-style button (kind 0). It is consumed only while the
 * style clipboard holds styles; the paste itself is the button's click.
 */
public final class ActionLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final ItemControlsFragment fragment;

    public ActionLongClickListener(int kind, ItemControlsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        EditorControlNode clipboard = fragment.styleClipboard;
        if (clipboard == null || !(clipboard.value instanceof java.util.List) || ((java.util.List<?>) clipboard.value).isEmpty()) {
            return false;
        }
        return view.performClick();
    }
}
