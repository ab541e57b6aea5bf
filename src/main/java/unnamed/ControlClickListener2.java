package unnamed;

import android.view.View;

import com.obritra.editor.controls.NativeEditorControls;

public final class ControlClickListener2 implements View.OnClickListener {
    public final int action;
    public final ControlsHost owner;

    public ControlClickListener2(ControlsHost controlsHost, int i) {
        this.action = i;
        this.owner = controlsHost;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.action != 0) {
            ControlsHost controlsHost = this.owner;
            controlsHost.dismissPanel();
            if (controlsHost.hasValue) {
                NativeEditorControls controls = controlsHost.getEditorControls();
                double d = controlsHost.value;
                AlignmentState alignmentState = EditorSettingsReader.DEFAULT_SETTINGS;
                alignmentState.value = d;
                alignmentState.cancelled = false;
                controls.sendCommand(9, new double[]{d});
                return;
            }
            NativeEditorControls controls2 = controlsHost.getEditorControls();
            EditorSettingsReader.DEFAULT_SETTINGS.cancelled = true;
            controls2.sendCommand(10, new double[0]);
            return;
        }
        this.owner.dismissPanel();
    }
}
