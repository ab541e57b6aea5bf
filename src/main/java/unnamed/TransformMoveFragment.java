/*
 * Fragment for the move tool, with two value controls, their labels, a cartesian/polar toggle, a
 * leave-copy checkbox and an apply button. updateControls reads the coordinate mode from field 36
 * of the control node's flat table. From that mode it sets each control's units, lower bound,
 * field names and labels, and syncs the toggle. It also syncs the checkbox to the node's locked
 * state. It runs once the views are bound and again after each pause.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.obritra.editor.NativeEditor;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

public class TransformMoveFragment extends BaseFragment {
    public ValueControlsLayout controlsX;
    public ValueControlsLayout controlsY;
    public TextView horizontalLabel;
    public MaterialButtonToggleGroup modeToggleGroup;
    public CheckBox leaveCopyCheckBox;
    public TextView verticalLabel;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_transform_move;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.move__noun);
    }

    /**
     * BaseFragment.onStart sends this value to the control node in place of the base's 0.
     */
    @Override
    public final int getControlMode() {
        return 1;
    }

    @Override
    public final void updateControls() {
        EditorControlNode flatNode = controls;
        // Nothing is refreshed until the fragment is added and a control node exists.
        if (isAdded() && flatNode != null) {
            NativeEditor editor = getNativeEditor();
            // Later receives the same field-36 value as mode, read a second time from the table.
            int i = 0;
            int units;
            // Without an editor the document units fall back to 0.
            if (editor != null) {
                units = editor.documentUnits;
            } else {
                units = 0;
            }
            // Field 36 holds the coordinate mode: 0 is cartesian, anything else polar
            FlatTable flatTable = (FlatTable) flatNode.value;
            int offset;
            int mode;
            // An offset of 0 means the field is absent, so a missing table or missing field counts
            // as mode 0.
            if (flatTable != null && (offset = flatTable.offset(36)) != 0) {
                mode = flatTable.buffer.getInt(offset + flatTable.position);
            } else {
                mode = 0;
            }
            ValueControlsLayout layout = controlsX;
            // In cartesian mode both controls use document units and Y has no lower bound;
            // otherwise X switches to units 8 and Y is held at 0 or above.
            if (mode == 0) {
                layout.setUnits(units);
                controlsY.setUnits(units);
                controlsY.setMinValue(Double.NEGATIVE_INFINITY);
            } else {
                layout.setUnits(8);
                controlsY.setUnits(units);
                controlsY.setMinValue(0.0d);
            }
            // Both displays are refreshed after the units and bounds change so they show the new
            // format.
            controlsX.refreshDisplay();
            controlsY.refreshDisplay();
            FlatTable flatTable2 = (FlatTable) flatNode.value;
            if (flatTable2 != null) {
                int offset2 = flatTable2.offset(36);
                if (offset2 != 0) {
                    i = flatTable2.buffer.getInt(offset2 + flatTable2.position);
                }
            }
            TextView textView = horizontalLabel;
            if (i == 0) {
                textView.setText(R.string.horizontal);
                verticalLabel.setText(R.string.vertical);
                controlsX.setFieldName(getString(R.string.horizontal));
                controlsY.setFieldName(getString(R.string.vertical));
                // The toggle is changed only when it differs, so a button already shown as checked
                // is not checked again.
                if (modeToggleGroup.getCheckedButtonId() != R.id.btn_cartesian) {
                    modeToggleGroup.check(R.id.btn_cartesian);
                }
            } else {
                textView.setText(R.string.angle);
                verticalLabel.setText(R.string.distance);
                controlsX.setFieldName(getString(R.string.angle));
                controlsY.setFieldName(getString(R.string.distance));
                if (modeToggleGroup.getCheckedButtonId() != R.id.btn_polar) {
                    modeToggleGroup.check(R.id.btn_polar);
                }
            }
            // The checkbox mirrors the node's locked state and is written only on a mismatch.
            if (leaveCopyCheckBox.isChecked() != flatNode.isLocked()) {
                leaveCopyCheckBox.setChecked(flatNode.isLocked());
            }
        }
    }

    @Override
    public final void onPause() {
        // The base sends the pause code to the node first; the views are then refreshed from the
        // node's current state.
        super.onPause();
        updateControls();
    }

    @Override
    public final void onViewCreated(View view, Bundle args) {
        // The base creates the control node here, and updateControls below does nothing if no
        // native editor was found.
        super.onViewCreated(view, args);

        controlsX = (ValueControlsLayout) view.findViewById(R.id.controls_x);
        controlsX.setHostFragment(this);
        // Index 0 marks the X control and 1 the Y control, the same split bindControls uses.
        controlsX.setCallback(new ControlCallback(this, 0));

        controlsY = (ValueControlsLayout) view.findViewById(R.id.controls_y);
        controlsY.setHostFragment(this);
        controlsY.setCallback(new ControlCallback(this, 1));

        horizontalLabel = (TextView) view.findViewById(R.id.label_horizontal);
        verticalLabel = (TextView) view.findViewById(R.id.label_vertical);

        leaveCopyCheckBox = (CheckBox) view.findViewById(R.id.cb_leave_copy);
        // ClickHandler index 0 serves the checkbox; index 1 below serves the apply button.
        leaveCopyCheckBox.setOnClickListener(new ClickHandler(this, 0));

        modeToggleGroup = (MaterialButtonToggleGroup) view.findViewById(R.id.group_mode);
        modeToggleGroup.addOnButtonCheckedListener(new VerticalAlignListener(this, 4));

        view.findViewById(R.id.btn_apply).setOnClickListener(new ClickHandler(this, 1));
        // Called last because updateControls dereferences every view bound above.
        updateControls();
    }
}
