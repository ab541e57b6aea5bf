package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;

import org.picquantmedia.grafika.R;

/**
 * kind 4: the move panel's coordinate mode toggle; checking cartesian (0) or polar (1) sends the
 * mode to the move controls (command 19), unless the group only follows the controls' state.
 */
public final class VerticalAlignListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final TransformMoveFragment fragment;
    public final int kind;

    public VerticalAlignListener(TransformMoveFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        EditorControlNode node = this.fragment.controls;
        if (!isChecked || node == null) {
            return;
        }
        int mode = checkedId == R.id.btn_polar ? 1 : 0;
        FlatTable table = (FlatTable) node.value;
        int offset = table != null ? table.fieldOffset(36) : 0;
        int current = offset != 0 ? table.buffer.getInt(offset + table.position) : 0;
        if (mode != current) {
            node.sendDouble(mode, 19);
        }
    }
}
