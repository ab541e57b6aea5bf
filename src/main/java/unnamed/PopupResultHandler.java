package unnamed;

import com.obritra.editor.controls.NativeEditorControls;

/**
 * The choice made in one of the path editor's popups, sent to its session: kind 0 a path
 * operation (union, difference, intersection, exclusion, combine, split: 0 to 5), kind 1 a shape
 * to add (line, rectangle, circle: 0 to 2), kind 2 the segment type (popup positions 0 to 2 are
 * the stored types 1 to 3).
 */
public final class PopupResultHandler implements ValueReceiver {
    /** The session command of each kind. */
    public static final int[] COMMANDS = {6, 7, 5};

    public final PathEditFragment editor;
    public final int kind;

    public PopupResultHandler(PathEditFragment editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        NativeEditorControls controls = this.editor.editorSession;
        if (controls == null || !(value instanceof Integer)) {
            return;
        }
        int choice = (Integer) value;
        controls.sendDouble(this.kind == 2 ? choice + 1 : choice, COMMANDS[this.kind]);
    }
}
