package unnamed;

import com.obritra.editor.NativeEditor;

/**
 * The position picked in an item controls popup, by kind: 2 the "select similar" menu (0 similar,
 * 1 similar styles, 2 similar shapes), run as an editor action.
 */
public final class PopupChoiceListener implements ValueReceiver {
    // Codes not shown anywhere: they follow the groups menu's actions (117-120) in order.
    public static final int[] SELECT_SIMILAR_ACTIONS = {121, 122, 123};

    public final ItemControlsFragment fragment;
    public final int kind;

    public PopupChoiceListener(ItemControlsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        NativeEditor editor = fragment.getEditor();
        if (editor != null && value != null) {
            editor.performAction(SELECT_SIMILAR_ACTIONS[(Integer) value]);
        }
    }
}
