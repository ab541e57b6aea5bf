/*
 * Handles clicks for many editor buttons with one listener type, with actionId choosing what a
 * click does. Simple actions send a fixed command code with 0.0 to the editor session's native
 * controls and do nothing when there is no session. Picker actions read the current value out of
 * the session's table, pass its row index to a popup list and hand the popup a result handler
 * built with the editor. Actions 10 and 12 set skipNextResume before opening a panel or
 * navigating.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.platform.AndroidUtils;

import java.util.Arrays;
import java.util.List;

import org.picquantmedia.grafika.R;

public final class EditorClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; selects one branch of onClick, and any value outside 0 to 17 takes
     * the default branch.
     */
    public final int actionId;
    public final PathEditFragment editor;

    public EditorClickListener(PathEditFragment editor, int actionId) {
        this.actionId = actionId;
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        PathEditFragment editor = this.editor;
        switch (actionId) {
            case 0: {
                int pos;
                int segmentType = -1;
                ColorSource editorSession = editor.editorSession;
                if (editorSession != null) {
                    BitSetData data = (FlatBufferRoot) editorSession.table;
                    if (data != null) {
                        // offsetOf returns 0 when the field for 12 is absent from the table, and
                        // segmentType then keeps -1. Otherwise the int is read at that offset from
                        // the table's position in the buffer.
                        int offset = data.offsetOf(12);
                        if (offset != 0) {
                            segmentType = data.buffer.getInt(offset + data.position);
                        }
                    }
                }
                // Stored types 1, 2 and 3 map to rows 0, 1 and 2 (line, quadratic, cubic). Any
                // other value, including the -1 default, gives -1, an index matching none of the
                // three rows.
                switch (segmentType) {
                    case 1:
                        pos = 0;
                        break;
                    case 2:
                        pos = 1;
                        break;
                    case 3:
                        pos = 2;
                        break;
                    default:
                        pos = -1;
                }
                List titles = Arrays.asList(editor.getString(R.string.line),
                        editor.getString(R.string.quadratic), editor.getString(R.string.cubic));
                List icons = Arrays.asList(R.drawable.ic_segment_line,
                        R.drawable.ic_segment_quad, R.drawable.ic_segment_cubic);
                // The handler is built with 2 here, while actions 7 and 8 build theirs with 0 and
                // 1.
                ListPopupHelper.show(view, ListPopupHelper.createItems(titles, icons, pos),
                        new PopupResultHandler(editor, 2));
                return;
            }
            case 1: {
                NativeEditorControls controls = editor.editorSession;
                if (controls != null) {
                    // Actions 1 to 6 send codes 14 to 19, action 11 sends 8, actions 13 to 16 send
                    // 9 to 12 and the default branch sends 13, each with the value 0.0.
                    controls.sendDouble(0.0, 14);
                }
                return;
            }
            case 2: {
                NativeEditorControls controls = editor.editorSession;
                if (controls != null) {
                    controls.sendDouble(0.0, 15);
                }
                return;
            }
            case 3: {
                NativeEditorControls controls = editor.editorSession;
                if (controls != null) {
                    controls.sendDouble(0.0, 16);
                }
                return;
            }
            case 4: {
                NativeEditorControls controls = editor.editorSession;
                if (controls != null) {
                    controls.sendDouble(0.0, 17);
                }
                return;
            }
            case 5: {
                NativeEditorControls controls = editor.editorSession;
                if (controls != null) {
                    controls.sendDouble(0.0, 18);
                }
                return;
            }
            case 6: {
                NativeEditorControls controls = editor.editorSession;
                if (controls != null) {
                    controls.sendDouble(0.0, 19);
                }
                return;
            }
            case 7: {
                List items = Arrays.asList(
                        new IconMenuEntry(editor.getString(R.string.union), 0,
                                R.drawable.ic_union, 0, true),
                        new IconMenuEntry(editor.getString(R.string.difference), 1,
                                R.drawable.ic_difference, 0, true),
                        new IconMenuEntry(editor.getString(R.string.intersection), 2,
                                R.drawable.ic_intersection, 0, true),
                        new IconMenuEntry(editor.getString(R.string.exclusion), 3,
                                R.drawable.ic_exclusion, 0, true),
                        new IconMenuEntry(editor.getString(R.string.combine), 4,
                                R.drawable.ic_combine, 0, true),
                        new IconMenuEntry(editor.getString(R.string.split), 5,
                                R.drawable.ic_path_split, 0, true));
                // 8388659 equals Gravity.TOP | Gravity.START. The entries carry ids 0 to 5 in list
                // order, from union to split.
                AndroidUtils.showCheckablePopupMenu(view, 8388659, items,
                        new PopupResultHandler(editor, 0));
                return;
            }
            case 8: {
                List items = Arrays.asList(editor.getString(R.string.line),
                        editor.getString(R.string.rectangle), editor.getString(R.string.circle));
                AndroidUtils.showSimplePopupMenu(view, items, new PopupResultHandler(editor, 1));
                return;
            }
            case 9: {
                // The ids list 1 before 0. selectedId stays 1 when there is no session, but with a
                // session it becomes the stored int, or 0 when the field for 10 is absent.
                int[] ids = {1, 0};
                int selectedId = 1;
                int flags = 0;
                ColorSource editorSession = editor.editorSession;
                if (editorSession != null) {
                    BitSetData data = (FlatBufferRoot) editorSession.table;
                    if (data != null) {
                        int offset = data.offsetOf(10);
                        if (offset != 0) {
                            flags = data.buffer.getInt(offset + data.position);
                        }
                    }
                    selectedId = flags;
                }
                ListPopupHelper.show(view,
                        ListPopupHelper.createItemsFromIds(ids, new LabelFormatter(4, editor), selectedId),
                        new CallbackWithHost(5, editor));
                return;
            }
            case 10: {
                Bundle result = new Bundle();
                // This key marks the bundle as coming from path editing before it is passed to the
                // pen panel.
                result.putBoolean("pen.started.from.edit.path", true);
                // Set before showPanel so it is already true when the panel opens; action 12 does
                // the same before navigating.
                editor.skipNextResume = true;
                editor.showPanel(ColorEditAction.EDIT_PEN, result, false);
                return;
            }
            case 11: {
                NativeEditorControls controls = editor.editorSession;
                if (controls != null) {
                    controls.sendDouble(0.0, 8);
                }
                return;
            }
            case 12:
                editor.skipNextResume = true;
                editor.navigateTo(ColorEditAction.NODE_NUDGE);
                return;
            case 13: {
                NativeEditorControls controls = editor.editorSession;
                if (controls != null) {
                    controls.sendDouble(0.0, 9);
                }
                return;
            }
            case 14: {
                NativeEditorControls controls = editor.editorSession;
                if (controls != null) {
                    controls.sendDouble(0.0, 10);
                }
                return;
            }
            case 15: {
                NativeEditorControls controls = editor.editorSession;
                if (controls != null) {
                    controls.sendDouble(0.0, 11);
                }
                return;
            }
            case 16: {
                NativeEditorControls controls = editor.editorSession;
                if (controls != null) {
                    controls.sendDouble(0.0, 12);
                }
                return;
            }
            case 17: {
                // Node type values in row order: free 0, asymmetric 8, symmetric 16, smooth 24.
                int[] nodeTypes = {0, 8, 16, 24};
                int nodeType = -1;
                ColorSource editorSession = editor.editorSession;
                if (editorSession != null) {
                    BitSetData data = (FlatBufferRoot) editorSession.table;
                    if (data != null) {
                        int offset = data.offsetOf(32);
                        // The int for field 34 is read only when the byte for field 32 is present
                        // and non-zero. If field 32 is missing or zero, nodeType stays -1, and if
                        // only field 34 is missing, it becomes 0. For the second read the table is
                        // fetched again from the session.
                        if (offset != 0 && data.buffer.get(offset + data.position) != 0) {
                            BitSetData data2 = (FlatBufferRoot) editor.editorSession.table;
                            int offset2;
                            if (data2 != null && (offset2 = data2.offsetOf(34)) != 0) {
                                nodeType = data2.buffer.getInt(offset2 + data2.position);
                            } else {
                                nodeType = 0;
                            }
                        }
                    }
                }
                List values = Arrays.asList(editor.getString(R.string.free),
                        editor.getString(R.string.asymmetric), editor.getString(R.string.symmetric),
                        editor.getString(R.string.smooth));
                List icons = Arrays.asList(R.drawable.ic_node_free,
                        R.drawable.ic_node_asymmetric, R.drawable.ic_node_symmetric,
                        R.drawable.ic_node_smooth);
                // Index of the current node type, or -1 if it is not listed.
                int position = -1;
                // Finds the stored type's row, so a stored 16 gives position 2 (symmetric). A
                // value of -1, or any value not in the list, leaves position at -1.
                for (int i = 0; i < nodeTypes.length; i++) {
                    if (nodeTypes[i] == nodeType) {
                        position = i;
                        break;
                    }
                }
                ListPopupHelper.show(view, ListPopupHelper.createItems(values, icons, position),
                        new ExportTask(4, editor, nodeTypes));
                return;
            }
            default: {
                NativeEditorControls controls = editor.editorSession;
                if (controls != null) {
                    controls.sendDouble(0.0, 13);
                }
            }
        }
    }
}
