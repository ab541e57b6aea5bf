package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obritra.editor.controls.NativeEditorControls;

/**
 * Base of the small option sheets opened over a panel.
 */
public class PanelSheetFragment extends DialogFragment {

    public PanelSheetFragment() {
    }

    public PanelSheetFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void close() {
        dismiss();
    }

    /**
     * The controls of the panel this sheet was opened over (its parent fragment), or null when
     * that panel has none.
     */
    public final NativeEditorControls getEditorControls() {
        Fragment parent = getParentFragment();
        return parent instanceof ArrangeFragment ? ((ArrangeFragment) parent).editorControls : null;
    }
}
