package unnamed;

import android.view.View;

import com.obritra.editor.controls.NativeEditorControls;

/**
 * Panel buttons. The pen panel's: 0 starts a new contour (the pen starts again, command 2), 1
 * closes the contour (command 14, as in the path editor, whose controls these are), 2 to 4 pick
 * the standard, corner or smooth pen (pen types 0 to 2, command 20). The move panel's (built
 * with its own index 0 and 1): 5 the leave-copy box sets the node's flag, 6 applies and returns to
 * the main panel. The stroke panel's (16): its advanced button opens the advanced stroke options.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(PenFragment fragment, int kind) {
        this.target = fragment;
        this.kind = kind;
    }

    public ClickHandler(TransformMoveFragment fragment, int kind) {
        this.target = fragment;
        this.kind = 5 + kind;
    }

    public ClickHandler(int kind, StrokeOptionsFragment fragment) {
        this.target = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 16) {
            ((StrokeOptionsFragment) target).navigateTo(ColorEditAction.STROKE_ADVANCED_OPTIONS);
            return;
        }
        if (kind >= 5) {
            TransformMoveFragment move = (TransformMoveFragment) target;
            if (kind == 5) {
                EditorControlNode node = move.controls;
                if (node != null) {
                    node.setFlag(move.leaveCopyCheckBox.isChecked());
                }
            } else {
                move.returnToMainScreen();
            }
            return;
        }
        PenFragment fragment = (PenFragment) target;
        NativeEditorControls controls = fragment.editorControls;
        switch (kind) {
            case 0:
                if (controls != null) {
                    controls.sendDouble(1.0, 2);
                    controls.sendDouble((double) fragment.penType, 20);
                }
                return;
            case 1:
                if (controls != null) {
                    controls.sendDouble(0.0, 14);
                }
                return;
            default:
                fragment.penType = kind - 2;
                if (controls != null) {
                    controls.sendDouble((double) fragment.penType, 20);
                }
                fragment.updateButtonStates();
                return;
        }
    }
}
