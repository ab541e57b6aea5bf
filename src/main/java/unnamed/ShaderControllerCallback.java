package unnamed;

import com.obritra.editor.ui.item.ItemShaderOptionsFragment;

/**
 * Runs when the shader controls get a new state (kind 3 for the first controller, kind 2 for one
 * made after a mode change): the panel shows the shader's current mode again.
 */
public final class ShaderControllerCallback implements Runnable {
    public final ItemShaderOptionsFragment fragment;
    public final int kind;

    public ShaderControllerCallback(ItemShaderOptionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.fragment.getView() != null) {
            this.fragment.updateShaderMode();
        }
    }
}
