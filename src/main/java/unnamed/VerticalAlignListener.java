package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;

import org.picquantmedia.grafika.R;

/**
 * The text and move panels' toggle groups. kind 0 and 3: the alignment panel's horizontal and
 * vertical alignment (left/top 0, centre 1, right/bottom 2); kind 1: the format panel's bold,
 * italic, underline and strikethrough buttons (a checked style is sent as 0, as the panel reads
 * it); kind 2: the layout panel's mode (auto size 0, fixed width 1, fixed size 2); kind 4: the move
 * panel's coordinate mode, cartesian (0) or polar (1), sent to the move controls (command 19).
 * Nothing is sent while the panel itself is setting the group from the engine's state.
 */
public final class VerticalAlignListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final Object fragment;
    public final int kind;

    public VerticalAlignListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        switch (this.kind) {
            case 0:
            case 3: {
                AlignmentFragment alignment = (AlignmentFragment) this.fragment;
                EditorControlNode node = alignment.alignmentModel;
                if (!isChecked || node == null || alignment.updating) {
                    return;
                }
                int value;
                if (checkedId == R.id.btn_align_horizontal_left || checkedId == R.id.btn_align_vertical_top) {
                    value = 0;
                } else if (checkedId == R.id.btn_align_horizontal_right || checkedId == R.id.btn_align_vertical_bottom) {
                    value = 2;
                } else {
                    value = 1;
                }
                // Text commands 8 and 9 (not shown anywhere): taken in the table's field order after the format ones.
                node.sendDouble(value, this.kind == 0 ? 8 : 9);
                return;
            }
            case 1: {
                TextFormatFragment format = (TextFormatFragment) this.fragment;
                EditorControlNode node = format.presenter2;
                if (node == null || format.isUpdating) {
                    return;
                }
                // Text commands 3 to 6 (not shown anywhere): taken in the order of the style fields 20 to 28.
                int command = checkedId == R.id.btn_bold ? 3 : checkedId == R.id.btn_italic ? 4
                        : checkedId == R.id.btn_underline ? 5 : 6;
                node.sendDouble(isChecked ? 0 : 1, command);
                return;
            }
            case 2: {
                TextItemFragment layout = (TextItemFragment) this.fragment;
                EditorControlNode node = layout.editorHandle;
                if (!isChecked || node == null || layout.syncingFromEditor) {
                    return;
                }
                int mode = checkedId == R.id.btn_auto_width_height ? 0
                        : checkedId == R.id.btn_fixed_width_auto_height ? 1 : 2;
                // Command 1 (not shown anywhere): the one value of these controls, as in the other single-value panels.
                node.sendDouble(mode, 1);
                return;
            }
            default: {
                EditorControlNode node = ((TransformMoveFragment) this.fragment).controls;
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
    }
}
