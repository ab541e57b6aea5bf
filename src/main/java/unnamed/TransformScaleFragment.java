package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.NativeEditor;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

/**
 * The transform page's scale panel: horizontal and vertical scale (EditorValueProperty), the ratio
 * lock, the origin choice with custom X and Y fields, and the leave-copy option. Opened for
 * TRANSFORM_RESIZE or TRANSFORM_SKEW it edits the size (in document units) or the skew (in
 * degrees, without the ratio lock) the same way, as transform modes 4 and 5 (inferred).
 */
public class TransformScaleFragment extends BaseFragment {

    public ValueControlsLayout horizontalScaleControls;
    public ValueControlsLayout verticalScaleControls;

    public MaterialButton ratioLockButton;
    public CheckBox leaveCopyCheckBox;

    public MaterialButton originTypeButton;
    public View originXContainer;
    public View originYContainer;

    public ValueControlsLayout originXControls;
    public ValueControlsLayout originYControls;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_transform_scale;
    }

    @Override
    public final String getTitle() {
        return getString(axis() == 0 ? R.string.scale__noun : axis() == 2 ? R.string.size : R.string.skew);
    }

    /**
     * The first of the panel's two EditorValueProperty modes: 0 scale, 2 size, 4 skew, by the
     * action that the panel is tagged with (kept when the editor is recreated).
     */
    public final int axis() {
        String action = getTag();
        return ColorEditAction.TRANSFORM_RESIZE.name().equals(action) ? 2 : ColorEditAction.TRANSFORM_SKEW.name().equals(action) ? 4 : 0;
    }

    @Override
    public final int getControlMode() {
        return 3 + axis() / 2;
    }

    /**
     * The value is fixed for this fragment.
     */
    @Override
    public final void updateControls() {
        EditorControlNode componentTable = controls;
        // Skipped before the views are bound or when there is no active table.
        if (!isAdded() || componentTable == null) {
            return;
        }

        horizontalScaleControls.refreshDisplay();
        verticalScaleControls.refreshDisplay();

        // The button is updated only when it differs, so no redundant state change is made. The
        // ratio lock is the byte after the scale pair (slot 50), true when absent (inferred).
        if (componentTable.isVisible() != ratioLockButton.isActivated()) {
            ratioLockButton.setActivated(componentTable.isVisible());
        }

        // Visibility is captured before the switch so the layout transition runs only when the
        // origin rows actually appear or disappear.
        final boolean wasOriginVisible = (originXContainer.getVisibility() == View.VISIBLE);
        // Type 0 hides the custom origin rows. Type 1 shows them and refreshes their values. Any
        // other value leaves the views as they were.
        switch (componentTable.getLevel()) {
            case 0: {
                originTypeButton.setText(R.string.item_center);
                originXContainer.setVisibility(View.GONE);
                originYContainer.setVisibility(View.GONE);
                break;
            }

            case 1: {
                originTypeButton.setText(R.string.custom);
                originXContainer.setVisibility(View.VISIBLE);
                originYContainer.setVisibility(View.VISIBLE);
                originXControls.refreshDisplay();
                originYControls.refreshDisplay();
                break;
            }
        }
        final boolean isOriginVisible = (originXContainer.getVisibility() == View.VISIBLE);
        if (wasOriginVisible != isOriginVisible) {
            Checks2.animateLayout((ViewGroup) getView());
        }

        if (leaveCopyCheckBox.isChecked() != componentTable.isLocked()) {
            leaveCopyCheckBox.setChecked(componentTable.isLocked());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateControls();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each listener's index picks its action. Every field must be assigned before refreshState
        // below, because it uses all of them.
        ratioLockButton = view.findViewById(R.id.btn_ratio_lock);
        ratioLockButton.setOnClickListener(new ScaleClickListener(this, 0));

        horizontalScaleControls = view.findViewById(R.id.controls_horizontal_scale);
        horizontalScaleControls.setHostFragment(this);
        horizontalScaleControls.setCallback(new EditorValueProperty(this, axis()));

        verticalScaleControls = view.findViewById(R.id.controls_vertical_scale);
        verticalScaleControls.setHostFragment(this);
        verticalScaleControls.setCallback(new EditorValueProperty(this, axis() + 1));

        //region Анкорные поинты
        originXControls = view.findViewById(R.id.controls_origin_x);
        originYControls = view.findViewById(R.id.controls_origin_y);
        bindControls(originXControls, originYControls);

        originTypeButton = view.findViewById(R.id.btn_origin_type_chooser);
        originTypeButton.setOnClickListener(new ScaleClickListener(this, 1));

        leaveCopyCheckBox = view.findViewById(R.id.cb_leave_copy);
        leaveCopyCheckBox.setOnClickListener(new ScaleClickListener(this, 2));

        // The containers are bound before refreshState reads their visibility.
        originXContainer = view.findViewById(R.id.container_origin_x);
        originYContainer = view.findViewById(R.id.container_origin_y);
        //endregion

        view.findViewById(R.id.btn_apply).setOnClickListener(new ScaleClickListener(this, 3));

        if (axis() != 0) {
            NativeEditor editor = getNativeEditor();
            int units = axis() == 4 ? 8 : editor != null ? editor.documentUnits : 0;
            horizontalScaleControls.setUnits(units);
            verticalScaleControls.setUnits(units);
            ratioLockButton.setVisibility(axis() == 4 ? View.GONE : View.VISIBLE);
        }

        updateControls();
    }
}
