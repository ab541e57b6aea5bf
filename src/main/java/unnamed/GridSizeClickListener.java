/*
 * Handles the grid size dialog's buttons by mode: 0 closes the dialog, 1 closes it and sends the
 * choice to the editor, 2 leaves fixed mode with rows and columns reset to their maxima, and any
 * other mode enters fixed mode.
 */
package unnamed;

import android.view.View;

import com.obritra.editor.controls.NativeEditorControls;

public final class GridSizeClickListener implements View.OnClickListener {
    public final int mode;
    public final GridSizeDialogFragment owner;

    public GridSizeClickListener(GridSizeDialogFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        GridSizeDialogFragment owner = this.owner;

        switch (mode) {
            case 0:
                owner.dismiss();
                break;
            case 1:
                owner.dismiss();
                // Fixed mode stores rows, columns and the flag in the shared default settings and
                // sends command 5; otherwise only the flag is cleared and command 6 is sent with
                // no values.
                if (owner.fixedMode) {
                    NativeEditorControls controls = owner.getEditorControls();
                    AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
                    int rows = owner.rows;
                    int cols = owner.columns;
                    // Throws NullPointerException here if there are no controls, before any
                    // setting changes.
                    controls.getClass();
                    settings.gridSizeY = rows;
                    settings.gridSizeX = cols;
                    settings.gridSizeXY = true;
                    // Rows come first, so 3 rows and 4 columns send [3.0, 4.0].
                    controls.sendDoubleArray(5, new double[]{rows, cols});
                } else {
                    NativeEditorControls controls = owner.getEditorControls();
                    controls.getClass();
                    EditorSettingsReader.DEFAULT_SETTINGS.gridSizeXY = false;
                    controls.sendDoubleArray(6, new double[0]);
                }
                break;
            case 2:
                owner.fixedMode = false;
                owner.rows = owner.maxRows;
                owner.columns = owner.maxColumns;
                owner.updateSelection();
                break;
            default:
                owner.fixedMode = true;
                owner.updateSelection();
        }
    }
}
