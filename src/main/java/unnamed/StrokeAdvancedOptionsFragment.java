/*
 * Builds a stroke-options panel for the selected items, covering width, placement, cap, join,
 * miter limit and dash pattern. onViewCreated finds each control and gives it a callback object
 * that carries a small index, so one callback class serves several controls. It then creates a
 * ControlsData for the editor and registers it through addControls, with an ActionListener.
 * updateUi reads the shared state from that data's FlatTable to set button labels and to show or
 * hide the dash and miter rows. onDestroyView unregisters and releases the data. Until
 * onViewCreated sets the data and after onDestroyView clears it, updateUi does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.NativeEditor;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

public class StrokeAdvancedOptionsFragment extends BaseToolboxFragment {
    public View containerDash;
    public View containerGap;
    public View containerMiterDegrees;
    public View containerOffset;
    public View containerPattern;
    public MaterialButton customDashButton;
    public ValueControlsLayout dashControls;
    public ValueControlsLayout gapControls;
    public MaterialButton joinButton;
    public ValueControlsLayout miterDegreesControls;
    public ControlsData data;
    public MaterialButton patternButton;
    public ValueControlsLayout patternDash;
    public MaterialButton placementButton;
    public ValueControlsLayout widthControls;
    public MaterialButton capButton;

    /**
     * Maps a dash style code to its label: 0 gives "solid", 1 "dashed", 2 "custom", and any other
     * value, such as 5, gives "unknown".
     */
    public final String styleName(int i) {
        return i != 0 ? i != 1 ? i != 2 ? getString(R.string.unknown) : getString(R.string.custom) : getString(R.string.dashed) : getString(R.string.solid);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_stroke_advanced_options;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.stroke_options);
    }

    /**
     * The panel is offered only for items whose state reports a stroke.
     */
    @Override
    public final boolean isSupported(ItemState item) {
        return item.hasStroke;
    }

    @Override
    public final void onDestroyView() {
        // The data is removed from the host before it is released. Setting the field to null makes
        // any later updateUi call return at its guard instead of reading freed data.
        if (this.data != null) {
            removeControls(this.data);
            this.data.release();
            this.data = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View anchor, Bundle canBeGone) {
        super.onViewCreated(anchor, canBeGone);
        this.widthControls = (ValueControlsLayout) anchor.findViewById(R.id.controls_stroke_width);
        this.widthControls.setHostFragment(this);
        this.widthControls.setCallback(new StrokeValueCallback(this, 0));
        this.miterDegreesControls = (ValueControlsLayout) anchor.findViewById(R.id.controls_miter_degrees);
        this.miterDegreesControls.setHostFragment(this);
        this.miterDegreesControls.setCallback(new StrokeValueCallback(this, 1));
        this.placementButton = (MaterialButton) anchor.findViewById(R.id.btn_placement);
        this.placementButton.setOnClickListener(new StrokeOptionClickListener(this, 0));
        this.capButton = (MaterialButton) anchor.findViewById(R.id.btn_cap);
        this.capButton.setOnClickListener(new StrokeOptionClickListener(this, 1));
        this.joinButton = (MaterialButton) anchor.findViewById(R.id.btn_join);
        this.joinButton.setOnClickListener(new StrokeOptionClickListener(this, 2));
        this.containerMiterDegrees = anchor.findViewById(R.id.container_miter_degrees);
        this.patternButton = (MaterialButton) anchor.findViewById(R.id.btn_style);
        this.patternButton.setOnClickListener(new StrokeOptionClickListener(this, 3));
        this.containerPattern = anchor.findViewById(R.id.container_dash);
        this.containerDash = anchor.findViewById(R.id.container_gap);
        this.containerGap = anchor.findViewById(R.id.container_offset);
        this.containerOffset = anchor.findViewById(R.id.container_custom_dash_gap);
        this.customDashButton = (MaterialButton) anchor.findViewById(R.id.btn_custom_dash_gap_value);
        this.customDashButton.setOnClickListener(new ClickActionDispatcher(14, this));
        this.patternDash = (ValueControlsLayout) anchor.findViewById(R.id.controls_dash);
        this.patternDash.setHostFragment(this);
        this.patternDash.setCallback(new ExpressionProperty(this, 0));
        this.dashControls = (ValueControlsLayout) anchor.findViewById(R.id.controls_gap);
        this.dashControls.setHostFragment(this);
        this.dashControls.setCallback(new ExpressionProperty(this, 1));
        this.gapControls = (ValueControlsLayout) anchor.findViewById(R.id.controls_offset);
        this.gapControls.setHostFragment(this);
        this.gapControls.setCallback(new ExpressionProperty(this, 2));
        // Without an editor, data stays null and no controls are registered, so the updateUi call
        // below returns without changing any view.
        NativeEditor editor = getEditor();
        if (editor != null) {
            ControlsData controlsData = new ControlsData(editor, 6);
            this.data = controlsData;
            addControls(controlsData, new ActionListener(20, this));
        }
        updateUi();
    }

    public final void updateUi() {
        boolean placementMixed = false;
        boolean capMixed = false;
        boolean styleMixed = false;
        // Gives up when the view is gone or there is no data or table, because every step below
        // reads both of them.
        if (getView() == null || this.data == null || this.data.table == null) {
            return;
        }
        // Once nothing selected is left to edit, the panel leaves instead of showing stale values.
        if (this.data.isEmpty()) {
            goBack();
            return;
        }
        this.widthControls.refreshDisplay();
        FlatTable flatTable = this.data.table;
        boolean showMiter = true;
        if (flatTable != null) {
            // fieldOffset yields 0 when the table lacks the field. In that case the mixed flag
            // reads as false and the value below stays 0, so a missing placement shows "center".
            int offset = flatTable.fieldOffset(12);
            // A nonzero byte at this field means the selected items disagree on placement, and the
            // button then shows "mixed".
            placementMixed = offset != 0 ? flatTable.buffer.get(offset + flatTable.position) != 0 : false;
        }
        if (placementMixed) {
            this.placementButton.setText(R.string.mixed);
        } else {
            int placement = 0;
            FlatTable flatTable2 = this.data.table;
            if (flatTable2 != null) {
                int offset = flatTable2.fieldOffset(14);
                if (offset != 0) {
                    placement = flatTable2.buffer.getInt(offset + flatTable2.position);
                }
            }
            // Placement codes are 0 center, 1 inside and 2 outside. Anything else shows "unknown".
            this.placementButton.setText(placement != 0 ? placement != 1 ? placement != 2 ? getString(R.string.unknown) : getString(R.string.outside) : getString(R.string.inside) : getString(R.string.center));
        }
        FlatTable flatTable3 = this.data.table;
        if (flatTable3 != null) {
            // Field 16 is the cap-mixed byte and field 18 the cap value, read the same way as the
            // placement pair.
            int offset = flatTable3.fieldOffset(16);
            capMixed = offset != 0 ? flatTable3.buffer.get(offset + flatTable3.position) != 0 : false;
        }
        if (capMixed) {
            this.capButton.setText(R.string.mixed);
        } else {
            int cap = 0;
            FlatTable flatTable4 = this.data.table;
            if (flatTable4 != null) {
                int offset = flatTable4.fieldOffset(18);
                if (offset != 0) {
                    cap = flatTable4.buffer.getInt(offset + flatTable4.position);
                }
            }
            // Cap codes are 0 circle, 1 none and 2 square, with "unknown" for any other value.
            this.capButton.setText(cap != 0 ? cap != 1 ? cap != 2 ? getString(R.string.unknown) : getString(R.string.square) : getString(R.string.none) : getString(R.string.circle));
        }
        if (this.data.isJoinMixed()) {
            this.joinButton.setText(R.string.mixed);
        } else {
            int join = this.data.getJoin();
            // Join codes are 0 miter, 1 round and 2 bevel.
            this.joinButton.setText(join != 0 ? join != 1 ? join != 2 ? getString(R.string.unknown) : getString(R.string.bevel) : getString(R.string.round) : getString(R.string.miter));
        }
        FlatTable flatTable5 = this.data.table;
        if (flatTable5 != null) {
            int offset = flatTable5.fieldOffset(28);
            styleMixed = offset != 0 ? flatTable5.buffer.get(offset + flatTable5.position) != 0 : false;
        }
        // When the dash style differs across the selection, every pattern row is hidden, since no
        // single set of values applies.
        if (styleMixed) {
            this.patternButton.setText(R.string.mixed);
            this.containerPattern.setVisibility(8);
            this.containerDash.setVisibility(8);
            this.containerGap.setVisibility(8);
            this.containerOffset.setVisibility(8);
        } else {
            this.patternButton.setText(styleName(this.data.getDashStyle()));
            int style = this.data.getDashStyle();
            // Visibility 8 is GONE and 0 is VISIBLE. Style 0 hides all four rows. Style 1 shows
            // the first three rows and refreshes their controls. Style 2 shows the last two rows
            // and writes the custom lengths onto the button. Any other code leaves the rows as
            // they were.
            if (style == 0) {
                this.containerPattern.setVisibility(8);
                this.containerDash.setVisibility(8);
                this.containerGap.setVisibility(8);
                this.containerOffset.setVisibility(8);
            } else if (style == 1) {
                this.containerPattern.setVisibility(0);
                this.containerDash.setVisibility(0);
                this.containerGap.setVisibility(0);
                this.containerOffset.setVisibility(8);
                this.patternDash.refreshDisplay();
                this.dashControls.refreshDisplay();
                this.gapControls.refreshDisplay();
            } else if (style == 2) {
                this.containerPattern.setVisibility(8);
                this.containerDash.setVisibility(8);
                this.containerGap.setVisibility(0);
                this.containerOffset.setVisibility(0);
                this.gapControls.refreshDisplay();
                this.customDashButton.setText(formatDashArray());
            }
        }
        // Saves the miter row's visibility before this pass so that the layout animates only when
        // the row actually appears or disappears.
        int visibility = this.containerMiterDegrees.getVisibility();
        // The miter-limit row makes sense only when every selected item uses join 0 (miter). A
        // mixed join, or any other join, hides it.
        if (this.data.isJoinMixed() || this.data.getJoin() != 0) {
            showMiter = false;
        }
        if (showMiter) {
            this.containerMiterDegrees.setVisibility(0);
            this.miterDegreesControls.refreshDisplay();
        } else {
            this.containerMiterDegrees.setVisibility(8);
        }
        if (this.containerMiterDegrees.getVisibility() != visibility) {
            Checks2.animateLayout((ViewGroup) getView());
        }
    }

    /**
     * Returns the custom dash lengths as one string, with each value passed through
     * NumberFormatter and joined by ", ". For values a, b, c this gives "a, b, c". With no data,
     * no table or no such field, the result is an empty string.
     */
    public final String formatDashArray() {
        StringBuilder sb = new StringBuilder();
        ControlsData controlsData = this.data;
        double[] values;
        if (controlsData != null) {
            FlatTable table = controlsData.table;
            if (table == null) {
                values = new double[0];
            } else {
                // vector of custom dash/gap lengths
                int offset = table.fieldOffset(32);
                // A vector of length n takes n * 8 bytes, because each element is read as an
                // 8-byte double at its index times 8 from the vector start.
                int length = offset != 0 ? table.vectorLength(offset) : 0;
                values = new double[length];
                for (int i = 0; i < length; i++) {
                    values[i] = table.buffer.getDouble(table.vector(offset) + i * 8);
                }
            }
        } else {
            values = new double[0];
        }
        for (int i = 0; i < values.length; i++) {
            sb.append(NumberFormatter.format(values[i]));
            if (i != values.length - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }
}
