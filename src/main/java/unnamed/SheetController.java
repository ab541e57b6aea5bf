package unnamed;

import androidx.fragment.app.Fragment;

/** A sheet of editor controls; z0 runs when its controls are switched off. */
public abstract class SheetController extends Fragment {
    public EditorControlNode controlNode;
    public EditorControlNode sheetControls;

    public abstract void z0();

    public abstract void updateSheet();
}
