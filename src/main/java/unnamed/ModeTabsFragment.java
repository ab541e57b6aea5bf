package unnamed;

import androidx.fragment.app.Fragment;

import com.obritra.editor.controls.NativeEditorControls;

/**
 * A panel whose tabs pick one of three modes: the mode goes to the editor through valueControl,
 * and the panel's views are refreshed with updateUi.
 */
public abstract class ModeTabsFragment extends Fragment {
    public boolean isUpdating;
    public NativeEditorControls valueControl;
    public int selectedMode;

    public abstract void updateUi();
}
