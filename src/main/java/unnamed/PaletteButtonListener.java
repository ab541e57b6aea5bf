package unnamed;

import android.view.View;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.color.ColorManager;

/**
 * kind 1: "save" of the harmony palette screen adds the palette made to the palettes and goes back
 * to the previous panel.
 */
public final class PaletteButtonListener implements View.OnClickListener {
    public final HarmonyPaletteFragment fragment;
    public final int kind;

    public PaletteButtonListener(HarmonyPaletteFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.palette == null) {
            return;
        }
        ColorManager.INSTANCE.addPalette(new Metadata(fragment.palette));
        EditorActivity activity = fragment.getEditorActivity();
        if (activity != null) {
            activity.popPanelFragment();
        }
    }
}
