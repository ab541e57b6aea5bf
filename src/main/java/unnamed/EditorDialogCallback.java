package unnamed;

/**
 * The name typed in the item controls' rename dialog (kind 0): it is sent to the selection as its
 * new name. The name is field 3 of the selection state (slot 10), and goes back under that id.
 */
public final class EditorDialogCallback implements ValueReceiver {
    public final ItemControlsFragment fragment;
    public final int kind;

    public EditorDialogCallback(ItemControlsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        ColorSource selection = fragment.selection;
        if (selection != null && value != null) {
            selection.sendString(3, (String) value);
        }
    }
}
