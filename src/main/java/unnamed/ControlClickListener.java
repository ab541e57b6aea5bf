package unnamed;

import android.view.View;

import com.obritra.editor.controls.NativeEditorControls;

public final class ControlClickListener implements View.OnClickListener {

    public final int mode;
    public final LinearSpacingChooserFragment owner;

    public ControlClickListener(LinearSpacingChooserFragment fragment, int i) {
        this.mode = i;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        LinearSpacingChooserFragment fragment = owner;
        // Mode 0 only closes. Any other mode closes, then stores the chosen spacing mode and value
        // in the shared DEFAULT_SETTINGS that ArrangeFragment.updateViews reads. It then sends
        // both as [mode, value] under code 3.
        switch (i) {
            case 0:
                fragment.close();
                return;
            default:
                fragment.close();

                NativeEditorControls controls = fragment.getControls();

                int mode = fragment.selectedMode;
                double value = fragment.horizontalSpacing;

                AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
                settings.spacing = mode;
                settings.horizontalSpacing = value;

                controls.sendDoubleArray(
                    3, new double[]{
                    (double) mode,
                    value
                }
                );
        }
    }
}
