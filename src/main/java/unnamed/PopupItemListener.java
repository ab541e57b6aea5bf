package unnamed;

/**
 * The id picked in an item controls popup, by kind: 2 sets the clip mode of the selected containers.
 * The clip mode is field 30 of the selection state (slot 64), and goes back under that id.
 */
public final class PopupItemListener implements ValueReceiver {
    public final ItemControlsFragment fragment;
    public final int kind;

    public PopupItemListener(ItemControlsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        ColorSource selection = this.fragment.selection;
        if (selection != null && value != null) {
            selection.sendDouble((Integer) value, 30);
        }
    }
}
