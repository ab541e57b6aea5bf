package unnamed;

import com.obritra.editor.NativeEditor;

/**
 * Runs for the item controls: 0 the selection changed, so the action list is built again; 8 the
 * style clipboard changed, so the paste button is updated; 4 to 7 are the groups menu's entries
 * (group, frame, ungroup, exit group), run as editor actions on the selection.
 */
public final class ItemsChangedListener implements Runnable {
    // Codes not shown anywhere: they follow the item and tool actions (100-108, 110-116) in order.
    public static final int[] GROUP_ACTIONS = {117, 118, 119, 120};

    public final ItemControlsFragment fragment;
    public final int kind;

    public ItemsChangedListener(ItemControlsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                fragment.buildItems();
                return;
            case 8:
                fragment.updatePasteState();
                return;
            default: {
                NativeEditor editor = fragment.getEditor();
                if (editor != null && kind >= 4 && kind <= 7) {
                    editor.performAction(GROUP_ACTIONS[kind - 4]);
                }
            }
        }
    }
}
