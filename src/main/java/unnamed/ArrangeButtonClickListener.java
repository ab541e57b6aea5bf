/*
 * One click handler for the arrange panel's buttons, selected by kind. Any kind other than 0 takes
 * the apply path.
 */
package unnamed;

import android.view.View;

import com.obritra.editor.controls.NativeEditorControls;

/**
 * The arrange panel's buttons: 0 opens the method chooser over the panel, 1 applies the
 * arrangement (command 0).
 */
public final class ArrangeButtonClickListener implements View.OnClickListener {
    public final ArrangeFragment fragment;
    public final int kind;

    public ArrangeButtonClickListener(ArrangeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Skipped once the child manager's state is saved, because show would then throw.
                if (!fragment.getChildFragmentManager().isStateSaved()) {
                    new ArrangeMethodChooserFragment().show(fragment.getChildFragmentManager(), "method_chooser");
                }
                return;
            default: {
                NativeEditorControls controls = fragment.editorControls;
                // When the panel has no controls, the click does nothing.
                if (controls != null) {
                    // Command 0 carries no values, so it sends an empty array.
                    controls.sendDoubleArray(0, new double[0]);
                }
                return;
            }
        }
    }
}
