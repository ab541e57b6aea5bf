package unnamed;

import android.os.Bundle;

import com.obritra.data.EditorConfigurationTemplateManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.palette.InlineColorListFragment;
import com.obritra.editor.ui.item.ItemShaderOptionsFragment;

/**
 * Callbacks that each act on host: the colour list of a shader options panel (host an
 * ItemShaderOptionsFragment) opens the colour picker for the panel's property; the harmony tabs
 * (host a HarmonyPaletteFragment) pick the harmony; the template browser of the home screen (host
 * its HomeFragmentClickListener) starts a document from the chosen template.
 */
public final class SharedStateHolder implements ColorSelectionListener, SnappingTabCallback, TemplateListener {
    public final Object host;

    public SharedStateHolder(Object host) {
        this.host = host;
    }

    @Override
    public final void onEditColorState(InlineColorListFragment fragment, int index, ColorEditAction action, ComplexColor color) {
        openColorEditor(action);
    }

    @Override
    public final void onEditColorStateSelected(InlineColorListFragment fragment, int index, ColorEditAction action, ComplexColor color) {
        openColorEditor(action);
    }

    @Override
    public final void onPipetteClicked(InlineColorListFragment fragment, int position, ColorEditAction action, boolean isNew) {
        openColorEditor(action);
    }

    private void openColorEditor(ColorEditAction action) {
        ItemShaderOptionsFragment fragment = (ItemShaderOptionsFragment) this.host;
        Bundle bundle = new Bundle();
        bundle.putInt("property.id", fragment.shaderMode);
        fragment.showPanel(action, bundle, false);
    }

    @Override
    public final void onTabSelected(int index) {
        // The fourth tab is the equidistant harmony, type 6.
        HarmonyPaletteFragment.setHarmony((HarmonyPaletteFragment) this.host, index == 3 ? 6 : index);
    }

    @Override
    public final void onLoaded(LookupKey key) {
        EditorConfigurationTemplateManager.registerHit(key);
        ((HomeFragmentClickListener) this.host).fragment.applyDocumentSettings(key.options, false, null);
    }
}
