package unnamed;

/**
 * An option picked in a font chooser menu goes to the font controls: kind 0 the library
 * (command 6), 2 the script (command 7), 1 the sort order (command 8).
 */
public final class ControlSelectionHandler implements ValueReceiver {
    public final EditorControlData controls;
    public final int kind;

    public ControlSelectionHandler(EditorControlData controls, int kind) {
        this.controls = controls;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        if (value == null) {
            return;
        }
        controls.sendDouble((Integer) value, kind == 0 ? 6 : kind == 2 ? 7 : 8);
    }
}
