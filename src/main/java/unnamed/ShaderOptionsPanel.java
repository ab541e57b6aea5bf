package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.obritra.editor.ui.item.ItemShaderOptionsFragment;

import org.picquantmedia.grafika.R;

/**
 * The panel of an item's fill (property 5) or background (6): the shader options of that property,
 * as the stroke panel holds those of the stroke. FillDialogFragment is the fill's.
 */
public class ShaderOptionsPanel extends BaseToolboxFragment {
    public ItemShaderOptionsFragment shaderOptionsFragment;

    /** The shader property that the panel edits: its argument, else the fill. */
    public int getDialogStyle() {
        return getIntArgument(5, "property.id");
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_shader_options_panel;
    }

    @Override
    public String getTitle() {
        return getString(getDialogStyle() == 6 ? R.string.background : R.string.fill);
    }

    @Override
    public final boolean isSupported(ItemState itemState) {
        return itemState.hasMultipleItems || itemState.hasProperty(getDialogStyle(), 0);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shaderOptionsFragment = (ItemShaderOptionsFragment) getChildFragmentManager().findFragmentById(R.id.item_shader_options_fragment);
        if (shaderOptionsFragment != null) {
            shaderOptionsFragment.setShaderMode(getDialogStyle());
            if (shaderOptionsFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                shaderOptionsFragment.updateShaderMode();
            }
        }
    }

    @Override
    public final boolean goBack() {
        commitPreview(shaderOptionsFragment);
        return super.goBack();
    }

    /**
     * On leaving a shader panel: with a controller its session is committed and a change is marked
     * pending, else the preview stops.
     */
    public static void commitPreview(ItemShaderOptionsFragment fragment) {
        if (fragment != null) {
            fragment.hasPendingChange = true;
            GradientModel model = fragment.shaderController;
            if (model != null) {
                model.session.commit();
            } else {
                fragment.stopPreview();
            }
        }
    }
}
