package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.android.material.button.MaterialButton;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

/**
 * Editor panel for rotation: degrees, the origin choice with custom X and Y fields, and the
 * leave-copy option.
 */
public class RotateTransformFragment extends BaseFragment {
    public ValueControlsLayout degreesControls, originXControls, originYControls;
    public View containerOriginX, containerOriginY;
    public MaterialButton originTypeButton;
    public CheckBox leaveCopyCheckBox;

    @Override
    public final int getLayoutResId() { return R.layout.fragment_transform_rotate; }

    @Override
    public final int getControlMode() { return 2; }

    @Override
    public final String getTitle() { return getString(R.string.rotation); }

    @Override
    public final void updateControls() {
        // Read controls once so the null check and the uses below see the same node.
        EditorControlNode controlTree = controls;
        // Do nothing while the fragment is detached or no editor node is bound.
        if(!isAdded() || controlTree == null) return;
        // Refresh degrees
        degreesControls.refreshDisplay();
        // Origin position
        // Makes sure the layout is refreshed when showing origin options
        boolean showOriginOptions = containerOriginX.getVisibility() == View.VISIBLE;
        boolean showOriginOptionsNew;
        // Level 0 means rotate about the centre and level 1 means a custom origin. Any other level
        // leaves the origin views as they are.
        switch(controlTree.getLevel()) {
            case 0:
                originTypeButton.setText(R.string.item_center);
                containerOriginX.setVisibility(View.GONE);
                containerOriginY.setVisibility(View.GONE);
                showOriginOptionsNew = false;
                break;
            case 1:
                originTypeButton.setText(R.string.custom);
                containerOriginX.setVisibility(View.VISIBLE);
                containerOriginY.setVisibility(View.VISIBLE);
                showOriginOptionsNew = true;
                // Custom origin X
                originXControls.refreshDisplay();
                // Custom origin Y
                originYControls.refreshDisplay();
                break;
            // Keeping the old visibility means no layout transition is started for this level.
            default: showOriginOptionsNew = showOriginOptions; break;
        }
        // Refresh layout on visibility change
        if(showOriginOptions != showOriginOptionsNew) Checks2.animateLayout((ViewGroup) getView());
        // Leave copy
        if(leaveCopyCheckBox.isChecked() != controlTree.isLocked())
            leaveCopyCheckBox.setChecked(controlTree.isLocked());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The values are shown again each time the fragment resumes.
        updateControls();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Degrees
        degreesControls = view.findViewById(R.id.controls_degrees);
        degreesControls.setHostFragment(this);
        degreesControls.setCallback(new ControlBinding2(7, this));
        // Origin position
        originXControls = view.findViewById(R.id.controls_origin_x);
        originYControls = view.findViewById(R.id.controls_origin_y);
        bindControls(originXControls, originYControls);
        originTypeButton = view.findViewById(R.id.btn_origin_type_chooser);
        originTypeButton.setOnClickListener(new RotateClickListener(this, 0));
        // Leave copy
        leaveCopyCheckBox = view.findViewById(R.id.cb_leave_copy);
        leaveCopyCheckBox.setOnClickListener(new RotateClickListener(this, 1));

        // These lookups must come before updateControls, which reads the containers' visibility.
        containerOriginX = view.findViewById(R.id.container_origin_x);
        containerOriginY = view.findViewById(R.id.container_origin_y);

        // Action button
        view.findViewById(R.id.btn_apply).setOnClickListener(new RotateClickListener(this, 2));

        // Refresh values
        updateControls();
    }
}
