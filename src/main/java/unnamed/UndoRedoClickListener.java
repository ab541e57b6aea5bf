package unnamed;

import android.view.View;

/**
 * Undo (kind 1) or redo (kind 0) of the harmony palette screen: steps through its saved states and
 * shows the state reached.
 */
public final class UndoRedoClickListener implements View.OnClickListener {
    public final HarmonyPaletteFragment fragment;
    public final int kind;

    public UndoRedoClickListener(HarmonyPaletteFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        WidgetInstance store = fragment.paletteStore;
        if (kind == 1) {
            if (store.position > 0) {
                store.position--;
            }
        } else if (store.canRedo()) {
            store.position++;
        }
        fragment.restoreState();
        fragment.updatePalette();
    }
}
