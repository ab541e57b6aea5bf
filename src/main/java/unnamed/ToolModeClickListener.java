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
        switch (this.index) {
            case 0:
                AlignmentChooserFragment alignmentChooserFragment = this.owner;
                alignmentChooserFragment.prepareAlignment();
                NativeEditorControls editorControls = alignmentChooserFragment.getEditorControls();
                int i = alignmentChooserFragment.selectedAlignment;
                AlignmentState alignmentState = EditorState.alignment;
                alignmentState.mode = 0;
                alignmentState.value = i;
                editorControls.sendDoubleArray(2, new double[]{0.0d, i});
                return;
            case 1:
                AlignmentChooserFragment alignmentChooserFragment2 = this.owner;
                alignmentChooserFragment2.prepareAlignment();
                NativeEditorControls editorControls2 = alignmentChooserFragment2.getEditorControls();
                int i2 = alignmentChooserFragment2.selectedAlignment;
                AlignmentState alignmentState2 = EditorState.alignment;
                alignmentState2.mode = 1;
                alignmentState2.value = i2;
                editorControls2.sendDoubleArray(2, new double[]{1.0d, i2});
                return;
            case 2:
                AlignmentChooserFragment alignmentChooserFragment3 = this.owner;
                alignmentChooserFragment3.prepareAlignment();
                NativeEditorControls editorControls3 = alignmentChooserFragment3.getEditorControls();
                int i3 = alignmentChooserFragment3.selectedAlignment;
                AlignmentState alignmentState3 = EditorState.alignment;
                alignmentState3.mode = 2;
                alignmentState3.value = i3;
                editorControls3.sendDoubleArray(2, new double[]{2.0d, i3});
                return;
            default:
                AlignmentChooserFragment alignmentChooserFragment4 = this.owner;
                alignmentChooserFragment4.prepareAlignment();
                NativeEditorControls editorControls4 = alignmentChooserFragment4.getEditorControls();
                int i4 = alignmentChooserFragment4.selectedAlignment;
                AlignmentState alignmentState4 = EditorState.alignment;
                alignmentState4.mode = 3;
                alignmentState4.value = i4;
                editorControls4.sendDoubleArray(2, new double[]{3.0d, i4});
                return;
        }
    }
}
