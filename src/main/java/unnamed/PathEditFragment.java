/*
 * Drives the path-editing toolbox. onViewCreated looks up the buttons, gives each an
 * EditorClickListener with its own action code, and opens a ControlsData session with the native
 * editor when one exists. updateButtonStates reads values from the session's table and turns them
 * into each button's enabled state, icon and label. refreshState first asks the editor for action
 * 15 and then updates the buttons. onSizeChanged picks one of three button layouts from the
 * available width or height, and onDestroyView removes and detaches the session.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.ui.toolbox.DynamicToolboxFragmentSizeManager;
import com.obritra.platform.AndroidUtils;
import com.obritra.ui.views.DynamicLayoutButton;

import org.picquantmedia.grafika.R;

// Controls for path editor
public class PathEditFragment extends BaseToolboxFragment {
    /**
     * Read from the "default.mode" argument in onCreate and sent to the session in onViewCreated
     * with sendDouble(defaultMode, 2).
     */
    public int defaultMode = 0;
    /**
     * The two containers whose direct DynamicLayoutButton children onSizeChanged switches between
     * layouts.
     */
    public ViewGroup actionList1;
    public ViewGroup actionList2;

    /**
     * Stays null until onViewCreated finds an editor and becomes null again in onDestroyView, so
     * each use checks it first.
     */
    public ControlsData editorSession;

    /**
     * All assigned together in onViewCreated. updateButtonStates checks only fillTypeButton for
     * null, so it needs every one of these set before it runs.
     */
    public MaterialButton pathOpButton;
    public MaterialButton extractContoursButton;
    public MaterialButton deleteButton;
    public MaterialButton fillTypeButton;
    public MaterialButton closeContourButton;
    public MaterialButton breakContourButton;
    public MaterialButton extendContourButton;
    public MaterialButton invertContourButton;
    public MaterialButton splitButton;
    public MaterialButton joinContourButton;
    public MaterialButton simplifyButton;
    public MaterialButton segmentChangeButton;
    public MaterialButton nodeTypeButton;
    public MaterialButton cutButton;
    public MaterialButton copyButton;
    public MaterialButton duplicateButton;
    public MaterialButton nudgeButton;

    public PathEditFragment() {
    }

    /**
     * When true, the next onResume skips action 15; onResume always resets it to false.
     */
    public boolean skipNextResume;

    @Override
    public String getTitle() {
        return getString(R.string.path_edit_title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_edit_path;
    }

    // Applies the layout to every DynamicLayoutButton directly inside the group.
    public static void setButtonLayouts(ViewGroup layout, int mode) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (view instanceof DynamicLayoutButton) {
                ((DynamicLayoutButton)view).setLayout(mode);
            }
        }
    }

    // More room gets layout 0 or 1, little room gets the compact layout 2.
    @Override
    public void onSizeChanged(int newWidth, int newHeight) {
        // Landscape uses the width, with thresholds of 260 and 160 converted by dimensionToPixels;
        // portrait uses the height, with 160 and 120. In portrait the wide and middle cases both
        // give layout 1, so layout 0 only appears in landscape. A size equal to WRAP_CONTENT gives
        // layout 1, and any other non-positive size leaves the layouts unchanged.
        if (getResources().getBoolean(R.bool.landscape_mode)) {
            if (newWidth > 0) {
                var spec = DynamicToolboxFragmentSizeManager.getSize(getToolboxKey());
                // A missing size entry or a negative stored width returns without touching the
                // buttons; the portrait branch checks the stored height in the same way.
                if (spec == null || spec.first < 0) {
                    return;
                }
                int wideThreshold = AndroidUtils.dimensionToPixels(getResources(), 260);
                int narrowThreshold = AndroidUtils.dimensionToPixels(getResources(), 160);
                // For example, a width above the 260 threshold gives layout 0, one below 160 gives
                // 2, and one exactly at either threshold falls into the middle case and gives 1.
                if (newWidth > wideThreshold) {
                    setButtonLayouts(actionList1, 0);
                    setButtonLayouts(actionList2, 0);
                } else if (newWidth < narrowThreshold) {
                    setButtonLayouts(actionList1, 2);
                    setButtonLayouts(actionList2, 2);
                } else {
                    setButtonLayouts(actionList1, 1);
                    setButtonLayouts(actionList2, 1);
                }
            } else if (newWidth == WindowManager.LayoutParams.WRAP_CONTENT) {
                setButtonLayouts(actionList1, 1);
                setButtonLayouts(actionList2, 1);
            }
        } else {
            if (newHeight > 0) {
                var spec = DynamicToolboxFragmentSizeManager.getSize(getToolboxKey());
                if (spec == null || spec.second < 0) {
                    return;
                }
                int wideThreshold = AndroidUtils.dimensionToPixels(getResources(), 160);
                int narrowThreshold = AndroidUtils.dimensionToPixels(getResources(), 120);
                if (newHeight > wideThreshold) {
                    setButtonLayouts(actionList1, 1);
                    setButtonLayouts(actionList2, 1);
                } else if (newHeight < narrowThreshold) {
                    setButtonLayouts(actionList1, 2);
                    setButtonLayouts(actionList2, 2);
                } else {
                    setButtonLayouts(actionList1, 1);
                    setButtonLayouts(actionList2, 1);
                }
            } else if (newHeight == WindowManager.LayoutParams.WRAP_CONTENT) {
                setButtonLayouts(actionList1, 1);
                setButtonLayouts(actionList2, 1);
            }
        }
    }

    @Override
    public boolean isSupported(ItemState state) {
        // The toolbox applies only when the state's count is above zero.
        return state.count > 0;
    }

    @Override
    public void refreshState() {
        // With a session, action 15 goes through the session's editor; without one, it goes to the
        // fragment's editor.
        if (editorSession != null) {
            editorSession.editor.performAction15();
        } else {
            getEditor().performAction(15);
        }
        updateButtonStates();
    }

    public void updateButtonStates() {
        if (fillTypeButton == null) {
            return;
        }

        // Each value below uses the same read: fieldOffset returns 0 for a field that is absent,
        // which keeps the default; otherwise the value sits at that offset plus the table's
        // position. Ints are read with getInt, and flags are a single byte treated as true when
        // nonzero.
        boolean fillEnabled = false;
        int fillType = 0;
        if (editorSession != null && editorSession.table != null) {
            int o = editorSession.table.fieldOffset(6);
            if (o != 0) {
                fillEnabled = editorSession.table.buffer.get(o + editorSession.table.position) != 0;
            }
            o = editorSession.table.fieldOffset(10);
            if (o != 0) {
                fillType = editorSession.table.buffer.getInt(o + editorSession.table.position);
            }
        }
        // The -1 default falls to the default case below, which disables the segment button.
        int set = -1;
        if (editorSession != null && editorSession.table != null) {
            var o = editorSession.table.fieldOffset(12);
            if (o != 0) {
                set = editorSession.table.buffer.getInt(o + editorSession.table.position);
            }
        }
        int selectedCount = 0;
        if (editorSession != null && editorSession.table != null) {
            int o = editorSession.table.fieldOffset(14);
            if (o != 0) {
                selectedCount = editorSession.table.buffer.getInt(o + editorSession.table.position);
            }
        }
        int nodeSelectedCount = 0;
        if (editorSession != null && editorSession.table != null) {
            int o = editorSession.table.fieldOffset(16);
            if (o != 0) {
                nodeSelectedCount = editorSession.table.buffer.getInt(o + editorSession.table.position);
            }
        }
        int contourSelectedCount = 0;
        if (editorSession != null && editorSession.table != null) {
            int o = editorSession.table.fieldOffset(18);
            if (o != 0) {
                contourSelectedCount = editorSession.table.buffer.getInt(o + editorSession.table.position);
            }
        }
        int contourCount = 0;
        if (editorSession != null && editorSession.table != null) {
            int o = editorSession.table.fieldOffset(20);
            if (o != 0) {
                contourCount = editorSession.table.buffer.getInt(o + editorSession.table.position);
            }
        }
        boolean canExtendContour = false;
        if (editorSession != null && editorSession.table != null) {
            int o = editorSession.table.fieldOffset(22);
            if (o != 0) {
                canExtendContour = editorSession.table.buffer.get(o + editorSession.table.position) != 0;
            }
        }
        boolean canCloseContour = false;
        if (editorSession != null && editorSession.table != null) {
            int o = editorSession.table.fieldOffset(24);
            if (o != 0) {
                canCloseContour = editorSession.table.buffer.get(o + editorSession.table.position) != 0;
            }
        }
        boolean canBreakContour = false;
        if (editorSession != null && editorSession.table != null) {
            int o = editorSession.table.fieldOffset(26);
            if (o != 0) {
                canBreakContour = editorSession.table.buffer.get(o + editorSession.table.position) != 0;
            }
        }
        boolean canSimplify = false;
        if (editorSession != null && editorSession.table != null) {
            int o = editorSession.table.fieldOffset(28);
            if (o != 0) {
                canSimplify = editorSession.table.buffer.get(o + editorSession.table.position) != 0;
            }
        }
        boolean canJoinContour = false;
        if (editorSession != null && editorSession.table != null) {
            int o = editorSession.table.fieldOffset(30);
            if (o != 0) {
                canJoinContour = editorSession.table.buffer.get(o + editorSession.table.position) != 0;
            }
        }
        // Without a session the node types count as the same
        boolean nodeTypeSame = true;
        if (editorSession != null) {
            // With a session whose table lacks this field, the value stays false, so when nodes
            // are selected the node type button shows the mixed label.
            nodeTypeSame = false;
            if (editorSession.table != null) {
                var o = editorSession.table.fieldOffset(32);
                if (o != 0) {
                    nodeTypeSame = editorSession.table.buffer.get(o + editorSession.table.position) != 0;
                }
            }
        }
        int nodeType = 0;
        if (editorSession != null && editorSession.table != null) {
            var o = editorSession.table.fieldOffset(34);
            if (o != 0) {
                nodeType = editorSession.table.buffer.getInt(o + editorSession.table.position);
            }
        }
        // An enabled fill button shows the hollow star only for fill type 1 and the filled star
        // for any other type; a disabled one always shows the hollow star.
        if (fillEnabled) {
            fillTypeButton.setEnabled(true);
            if (fillType == 1) {
                fillTypeButton.setIconResource(R.drawable.ic_star_hollow);
            } else {
                fillTypeButton.setIconResource(R.drawable.ic_star);
            }
        } else {
            fillTypeButton.setIconResource(R.drawable.ic_star_hollow);
            fillTypeButton.setEnabled(false);
        }
        // Values 1, 2 and 3 select the line, quad and cubic labels, and 1000 shows the mixed label
        // with the cubic icon. Any other value, including the -1 default, disables the button.
        switch (set) {
            case 1 -> {
                segmentChangeButton.setEnabled(true);
                segmentChangeButton.setIconResource(R.drawable.ic_segment_line);
                segmentChangeButton.setText(R.string.segment_line);
            }
            case 2 -> {
                segmentChangeButton.setEnabled(true);
                segmentChangeButton.setIconResource(R.drawable.ic_segment_quad);
                segmentChangeButton.setText(R.string.segment_quad);
            }
            case 3 -> {
                segmentChangeButton.setEnabled(true);
                segmentChangeButton.setIconResource(R.drawable.ic_segment_cubic);
                segmentChangeButton.setText(R.string.segment_cubic);
            }
            case 1000 -> {
                segmentChangeButton.setEnabled(true);
                segmentChangeButton.setIconResource(R.drawable.ic_segment_cubic);
                segmentChangeButton.setText(R.string.segment_mixed);
            }
            default -> {
                segmentChangeButton.setIconResource(R.drawable.ic_segment_cubic);
                segmentChangeButton.setText(R.string.segment_none);
                segmentChangeButton.setEnabled(false);
            }
        }
        // For example, with contourCount 2 and selectedCount 1, extract contours is enabled but
        // the path operation stays disabled, because it needs at least two selected.
        nudgeButton.setEnabled(nodeSelectedCount > 0);
        deleteButton.setEnabled(nodeSelectedCount > 0);
        duplicateButton.setEnabled(contourSelectedCount > 0);
        cutButton.setEnabled(nodeSelectedCount > 0);
        copyButton.setEnabled(nodeSelectedCount > 0);
        extractContoursButton.setEnabled(contourCount > 1 && selectedCount > 0);
        pathOpButton.setEnabled(selectedCount > 1);
        extendContourButton.setEnabled(canExtendContour);
        closeContourButton.setEnabled(canCloseContour);
        breakContourButton.setEnabled(canBreakContour);
        invertContourButton.setEnabled(selectedCount > 0);
        simplifyButton.setEnabled(canSimplify);
        splitButton.setEnabled(contourSelectedCount > 0);
        joinContourButton.setEnabled(canJoinContour);
        // Node types 0, 8, 16 and 24 choose the label and icon. Any other type with all nodes the
        // same leaves the button's previous text, icon and enabled state as they were.
        if (nodeSelectedCount > 0) {
            if (!nodeTypeSame) {
                nodeTypeButton.setEnabled(true);
                nodeTypeButton.setText(R.string.mixed);
                nodeTypeButton.setIconResource(R.drawable.ic_node_free);
            } else if (nodeType == 0) {
                nodeTypeButton.setEnabled(true);
                nodeTypeButton.setText(R.string.free);
                nodeTypeButton.setIconResource(R.drawable.ic_node_free);
            } else if (nodeType == 8) {
                nodeTypeButton.setEnabled(true);
                nodeTypeButton.setText(R.string.asymmetric);
                nodeTypeButton.setIconResource(R.drawable.ic_node_asymmetric);
            } else if (nodeType == 16) {
                nodeTypeButton.setEnabled(true);
                nodeTypeButton.setText(R.string.symmetric);
                nodeTypeButton.setIconResource(R.drawable.ic_node_symmetric);
            } else if (nodeType == 24) {
                nodeTypeButton.setEnabled(true);
                nodeTypeButton.setText(R.string.smooth);
                nodeTypeButton.setIconResource(R.drawable.ic_node_smooth);
            }
        } else {
            nodeTypeButton.setText(R.string.none);
            nodeTypeButton.setIconResource(R.drawable.ic_node_free);
            nodeTypeButton.setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing "default.mode" argument keeps mode 0.
            defaultMode = getArguments().getInt("default.mode", 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Controls are removed before the session detaches, and the field is cleared so later
        // callbacks such as onStart and onResume skip the session.
        if (editorSession != null) {
            removeControls(editorSession);
            editorSession.detach();
            editorSession = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (editorSession != null) {
            // Runs on every start while a session exists, not only the first.
            editorSession.sendDouble(0, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (editorSession != null && !skipNextResume) {
            editorSession.editor.performAction15();
        }
        skipNextResume = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        actionList1 = view.findViewById(R.id.action_list1);
        actionList2 = view.findViewById(R.id.action_list2);

        NativeEditor editor = getEditor();
        if (editor != null) {
            // The session and its DeferredAction are set up only when the fragment has an editor;
            // without one, every button still gets its listener but no session exists.
            editorSession = new ControlsData(editor, 4);
            addControls(editorSession, new DeferredAction(3, this));
            editorSession.sendDouble(defaultMode, 2);
        }

        // The pen and insert buttons are not kept in fields, so updateButtonStates never enables
        // or disables them.
        var pathModeButton = view.findViewById(R.id.btn_pen);
        pathModeButton.setOnClickListener(new EditorClickListener(this, 10));

        deleteButton = view.findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new EditorClickListener(this, 11));

        nudgeButton = view.findViewById(R.id.btn_nudge);
        nudgeButton.setOnClickListener(new EditorClickListener(this, 12));

        duplicateButton = view.findViewById(R.id.btn_duplicate);
        duplicateButton.setOnClickListener(new EditorClickListener(this, 13));

        cutButton = view.findViewById(R.id.btn_cut);
        cutButton.setOnClickListener(new EditorClickListener(this, 14));

        copyButton = view.findViewById(R.id.btn_copy);
        copyButton.setOnClickListener(new EditorClickListener(this, 15));

        extractContoursButton = view.findViewById(R.id.btn_extract_contours);
        extractContoursButton.setOnClickListener(new EditorClickListener(this, 16));

        nodeTypeButton = view.findViewById(R.id.btn_node_type);
        nodeTypeButton.setOnClickListener(new EditorClickListener(this, 17));

        splitButton = view.findViewById(R.id.btn_split);
        splitButton.setOnClickListener(new EditorClickListener(this, 18));

        segmentChangeButton = view.findViewById(R.id.btn_segment_change);
        segmentChangeButton.setOnClickListener(new EditorClickListener(this, 0));

        closeContourButton = view.findViewById(R.id.btn_close_contour);
        closeContourButton.setOnClickListener(new EditorClickListener(this, 1));

        breakContourButton = view.findViewById(R.id.btn_break_contour);
        breakContourButton.setOnClickListener(new EditorClickListener(this, 2));

        extendContourButton = view.findViewById(R.id.btn_extend_contour);
        extendContourButton.setOnClickListener(new EditorClickListener(this, 3));

        invertContourButton = view.findViewById(R.id.btn_invert_contour);
        invertContourButton.setOnClickListener(new EditorClickListener(this, 4));

        joinContourButton = view.findViewById(R.id.btn_join_contour);
        joinContourButton.setOnClickListener(new EditorClickListener(this, 5));

        simplifyButton = view.findViewById(R.id.btn_simplify);
        simplifyButton.setOnClickListener(new EditorClickListener(this, 6));

        pathOpButton = view.findViewById(R.id.btn_path_op);
        pathOpButton.setOnClickListener(new EditorClickListener(this, 7));

        var insertButton = view.findViewById(R.id.btn_insert);
        insertButton.setOnClickListener(new EditorClickListener(this, 8));

        fillTypeButton = view.findViewById(R.id.btn_fill_type);
        fillTypeButton.setOnClickListener(new EditorClickListener(this, 9));

        // Runs once so the buttons match the session at creation; with no session every button
        // this method manages ends up disabled, with the hollow fill icon and the empty segment
        // and node labels.
        updateButtonStates();
    }
}
