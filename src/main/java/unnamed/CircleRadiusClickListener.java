/*
 * Closes the radius panel; for any action other than 0 it also tells the editor's controls which
 * radius to use and keeps the shared settings in step, while action 0 only closes.
 */
package unnamed;

import android.view.View;

import com.obritra.editor.controls.NativeEditorControls;

/**
 * The circle radius dialog's buttons: 0 cancels; 1 closes and sends a fixed radius (command 9) or
 * the automatic one (command 10), storing the choice in the shared settings.
 */
public final class CircleRadiusClickListener implements View.OnClickListener {
    public final int action;
    public final ControlsHost owner;

    public CircleRadiusClickListener(ControlsHost controlsHost, int i) {
        this.action = i;
        this.owner = controlsHost;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.action != 0) {
            ControlsHost controlsHost = this.owner;
            controlsHost.dismissPanel();
            // With a typed value, the fixed radius goes out as a one-element array and auto radius
            // is turned off; without one, command 10 gets an empty array and auto radius is turned
            // on.
            if (controlsHost.hasValue) {
                NativeEditorControls controls = controlsHost.getEditorControls();
                double d = controlsHost.value;
                AlignmentState alignmentState = EditorSettingsReader.DEFAULT_SETTINGS;
                alignmentState.radius = d;
                alignmentState.autoRadius = false;
                controls.sendDoubleArray(9, new double[]{d});
                return;
            }
            NativeEditorControls controls2 = controlsHost.getEditorControls();
            EditorSettingsReader.DEFAULT_SETTINGS.autoRadius = true;
            controls2.sendDoubleArray(10, new double[0]);
            return;
        }
        this.owner.dismissPanel();
    }
}
