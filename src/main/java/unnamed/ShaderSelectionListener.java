package unnamed;

import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.editor.ui.item.ItemShaderOptionsFragment;

/**
 * Sends the picked gradient option to the shader controls: kind 1 the gradient type, kind 0 the
 * tiling.
 */
public final class ShaderSelectionListener implements ValueReceiver {
    public final ItemShaderOptionsFragment fragment;
    public final int kind;

    public ShaderSelectionListener(ItemShaderOptionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        NativeEditorControls controls = this.fragment.shaderController;
        if (controls != null && value instanceof Integer) {
            controls.sendDouble((Integer) value, this.kind == 1 ? 2 : 3);
        }
    }
}
