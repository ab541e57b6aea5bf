package unnamed;

import android.view.View;

import com.obritra.editor.controls.NativeEditorControls;

/**
 * The circle angles dialog's buttons: 0 cancels; 1 closes and sends the chosen start and end
 * angles (command 7: inferred, the one id left free between the grid size pair 5 and 6 and the
 * radius pair 9 and 10), storing them in the shared settings with the automatic range turned off.
 */
public final class CircleAnglesButtonListener implements View.OnClickListener {
    public final CircleAnglesDialogFragment dialog;
    public final int kind;

    public CircleAnglesButtonListener(CircleAnglesDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (kind == 0) {
            return;
        }
        AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
        settings.startAngle = dialog.savedX;
        settings.endAngle = dialog.savedY;
        settings.autoRange = false;
        NativeEditorControls controls = dialog.getEditorControls();
        if (controls != null) {
            controls.sendDoubleArray(7, new double[]{settings.startAngle, settings.endAngle});
        }
    }
}
