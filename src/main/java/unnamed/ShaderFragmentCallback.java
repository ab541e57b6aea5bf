package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.editor.ui.item.ItemShaderOptionsFragment;

/**
 * kind 0: a picked image becomes the pattern's image when the shader is a pattern, else the fill
 * image. kind 2: the cropped image comes back and the panel is no longer paused. kind 1: the user
 * picked a shader type tab; the request is remembered until the shader has that type.
 */
public final class ShaderFragmentCallback implements ActivityResultCallback, SnappingTabCallback {
    public final ItemShaderOptionsFragment fragment;
    public final int kind;

    public ShaderFragmentCallback(ItemShaderOptionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        ItemShaderOptionsFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                if (result instanceof ColorSettings) {
                    int slot = fragment.shaderController != null && fragment.shaderController.getShaderType() == 4 ? 1 : 0;
                    fragment.applyShader((ColorSettings) result, slot);
                }
                return;
            }
            default:
                fragment.isPaused = false;
                if (result instanceof ColorSettings) {
                    fragment.applyShader((ColorSettings) result, 0);
                }
        }
    }

    @Override
    public final void onTabSelected(int index) {
        ItemShaderOptionsFragment fragment = this.fragment;
        // A tab selected by updateShaderMode itself is no request.
        if (fragment.modeState.enabled) {
            return;
        }
        fragment.modeState.value = index;
        NativeEditorControls controls = fragment.shaderController;
        if (controls != null) {
            controls.sendDouble(index, 1);
        }
    }
}
