package unnamed;

/**
 * A tapped tag chip of the font chooser: the tag goes to the font controls as command 9, which
 * toggles that tag filter (the chips show the active ones, so a tap turns it off).
 */
public final class TagClickCallback implements ValueReceiver {
    public final int kind;
    public final FontChooserFragment fragment;

    public TagClickCallback(int kind, FontChooserFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        EditorControlData controls = fragment.fontControls;
        if (controls != null) {
            controls.sendDouble((Integer) value, 9);
        }
    }
}
