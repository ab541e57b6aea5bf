package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.editor.ui.item.ItemShaderOptionsFragment;

/**
 * The shader panel's buttons: kind 0 picks the pattern image and kind 1 the fill image (both
 * through the image picker), kind 2 edits the image's opacity, kind 3 adds a gradient stop and
 * kind 4 toggles the gradient preview.
 */
public final class ShaderActionClickListener implements View.OnClickListener {
    public final ItemShaderOptionsFragment fragment;
    public final int kind;

    public ShaderActionClickListener(ItemShaderOptionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ItemShaderOptionsFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
            case 1:
                fragment.pickImageLauncher.launch(0);
                return;
            case 2: {
                Bundle bundle = new Bundle();
                bundle.putInt("property.id", fragment.shaderMode);
                fragment.showPanel(ColorEditAction.CHANGE_SHADER_OPACITY, bundle, false);
                return;
            }
            case 3: {
                NativeEditorControls controls = fragment.shaderController;
                if (controls != null) {
                    controls.sendDouble(0.0, 4);
                }
                return;
            }
            default: {
                NativeEditorControls controls = fragment.shaderController;
                if (controls != null) {
                    // The button is activated while the preview flag is clear; a click sets it.
                    controls.sendDouble(view.isActivated() ? 1.0 : 0.0, 6);
                }
            }
        }
    }
}
