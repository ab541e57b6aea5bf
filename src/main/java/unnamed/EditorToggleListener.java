/*
 * Click handler for ArrangementCircleCenterDialog; the action value picks the behavior. 0 only
 * dismisses the dialog, and any other value also applies the chosen circle center. A fixed center
 * is written into EditorSettingsReader.DEFAULT_SETTINGS and sent to the native editor with its two
 * offsets. Otherwise the settings switch to automatic centering and command 12 is sent with an
 * empty array.
 */
package unnamed;

import android.view.View;

import com.obritra.editor.controls.NativeEditorControls;

public final class EditorToggleListener implements View.OnClickListener {
    public final int action;
    public final ArrangementCircleCenterDialog dialog;

    public EditorToggleListener(ArrangementCircleCenterDialog arrangementCircleCenterDialog, int i) {
        this.action = i;
        this.dialog = arrangementCircleCenterDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ArrangementCircleCenterDialog arrangementCircleCenterDialog = this.dialog;
        switch (i) {
            case 0:
                arrangementCircleCenterDialog.dismiss();
                return;
            default:
                arrangementCircleCenterDialog.dismiss();
                if (arrangementCircleCenterDialog.fixedCenter) {
                    NativeEditorControls nativeEditorControls = arrangementCircleCenterDialog.getEditorControls();
                    double horizontal = arrangementCircleCenterDialog.horizontalOffset;
                    double vertical = arrangementCircleCenterDialog.verticalOffset;
                    // DEFAULT_SETTINGS is a static object, so these writes are seen by every other
                    // reader of it.
                    AlignmentState alignmentState = EditorSettingsReader.DEFAULT_SETTINGS;
                    alignmentState.centerX = horizontal;
                    alignmentState.centerY = vertical;
                    alignmentState.automaticCenter = false;
                    nativeEditorControls.sendDoubleArray(11, new double[]{horizontal, vertical});
                    return;
                }
                NativeEditorControls nativeEditorControls = arrangementCircleCenterDialog.getEditorControls();
                EditorSettingsReader.DEFAULT_SETTINGS.automaticCenter = true;
                nativeEditorControls.sendDoubleArray(12, new double[0]);
                return;
        }
    }
}
