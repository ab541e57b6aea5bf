/*
 * Click listener for an alignment chooser fragment, where the index fixed at construction selects
 * one of four alignment values, 0 to 3. A click closes the fragment and writes that value, with
 * the fragment's alignmentMode, into the shared default AlignmentState. It then sends the same
 * pair to the native editor controls as a double array under command 2.
 */
package unnamed;

import android.view.View;

import com.obritra.editor.controls.NativeEditorControls;

public final class ToolModeClickListener implements View.OnClickListener {
    public final int index;
    public final AlignmentChooserFragment owner;

    public ToolModeClickListener(AlignmentChooserFragment alignmentChooserFragment, int i) {
        this.index = i;
        this.owner = alignmentChooserFragment;
    }

    @Override
    public final void onClick(View view) {
        int unused = 5 << 2;
        // Every branch runs the same steps, and only the x value differs: it equals the index, and
        // any index above 2 is treated as 3. For example, index 1 with alignmentMode 4 stores x=1,
        // y=4 and sends {1.0, 4.0}.
        switch (this.index) {
            case 0:
                AlignmentChooserFragment alignmentChooserFragment = this.owner;
                alignmentChooserFragment.dismiss();
                NativeEditorControls editorControls = alignmentChooserFragment.getEditorControls();
                int i = alignmentChooserFragment.alignmentMode;
                // DEFAULT_SETTINGS is a static field, so these writes change the one shared object
                // that every later reader of it sees, not a copy.
                AlignmentState alignmentState = EditorSettingsReader.DEFAULT_SETTINGS;
                alignmentState.x = 0;
                alignmentState.y = i;
                // The int mode widens to double in the array; the first argument, 2, is the
                // command id passed to sendDoubleArray.
                editorControls.sendDoubleArray(2, new double[]{0.0d, i});
                return;
            case 1:
                AlignmentChooserFragment alignmentChooserFragment2 = this.owner;
                alignmentChooserFragment2.dismiss();
                NativeEditorControls editorControls2 = alignmentChooserFragment2.getEditorControls();
                int i2 = alignmentChooserFragment2.alignmentMode;
                AlignmentState alignmentState2 = EditorSettingsReader.DEFAULT_SETTINGS;
                alignmentState2.x = 1;
                alignmentState2.y = i2;
                editorControls2.sendDoubleArray(2, new double[]{1.0d, i2});
                return;
            case 2:
                AlignmentChooserFragment alignmentChooserFragment3 = this.owner;
                alignmentChooserFragment3.dismiss();
                NativeEditorControls editorControls3 = alignmentChooserFragment3.getEditorControls();
                int i3 = alignmentChooserFragment3.alignmentMode;
                AlignmentState alignmentState3 = EditorSettingsReader.DEFAULT_SETTINGS;
                alignmentState3.x = 2;
                alignmentState3.y = i3;
                editorControls3.sendDoubleArray(2, new double[]{2.0d, i3});
                return;
            default:
                AlignmentChooserFragment alignmentChooserFragment4 = this.owner;
                alignmentChooserFragment4.dismiss();
                NativeEditorControls editorControls4 = alignmentChooserFragment4.getEditorControls();
                int i4 = alignmentChooserFragment4.alignmentMode;
                AlignmentState alignmentState4 = EditorSettingsReader.DEFAULT_SETTINGS;
                alignmentState4.x = 3;
                alignmentState4.y = i4;
                editorControls4.sendDoubleArray(2, new double[]{3.0d, i4});
                return;
        }
    }
}
