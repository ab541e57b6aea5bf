package unnamed;

import android.view.View;

import com.obritra.editor.controls.NativeEditorControls;

public final class ClickHandler3 implements View.OnClickListener {
    public final int mode;
    public final GridSizeDialogFragment owner;

    public ClickHandler3(GridSizeDialogFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        GridSizeDialogFragment owner = this.owner;

        switch (mode) {
            case 0:
                owner.z0();
                break;
            case 1:
                owner.z0();
                if (owner.customGridEnabled) {
                    NativeEditorControls controls = owner.getEditorControls();
                    AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
                    int rows = owner.rows;
                    int cols = owner.columns;
                    controls.getClass();
                    settings.gridRows = rows;
                    settings.gridColumns = cols;
                    settings.useDefaultGrid = false;
                    controls.sendDoubleArray(5, new double[]{rows, cols});
                } else {
                    NativeEditorControls controls = owner.getEditorControls();
                    controls.getClass();
                    EditorSettingsReader.DEFAULT_SETTINGS.useDefaultGrid = true;
                    controls.sendDoubleArray(6, new double[0]);
                }
                break;
            case 2:
                owner.customGridEnabled = false;
                owner.rows = owner.defaultRows;
                owner.columns = owner.defaultColumns;
                owner.updateViews();
                break;
            default:
                owner.customGridEnabled = true;
                owner.updateViews();
        }
    }
}
