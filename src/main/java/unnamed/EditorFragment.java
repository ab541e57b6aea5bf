package unnamed;

/**
 * A small sheet over an editor panel that changes an offset of the panel's controls, by drag
 * steps or by a typed value; it closes once a change is sent.
 */
public class EditorFragment extends PanelSheetFragment {
    public ControlsData controls;

    public final void dismissSelf() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
