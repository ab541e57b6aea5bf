package unnamed;

import android.view.View;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

/**
 * The geometry tab of the 3D panel: the switch that gives the selection 3D geometry (primary
 * row), its depth (secondary row, control 0, which needs pro and applied geometry) and the reset
 * button. updating is set while the switch is set from the engine's state, so the change
 * is not sent back.
 */
public final class GeometryBinding {
    public final LightingHost host;
    public final FieldSupplier2 callback;
    public final MaterialSwitch toggleSwitch;
    public final ValueControlsLayout valueControls;
    public final MultiRoleHolder primaryRow;
    public final MultiRoleHolder secondaryRow;
    public final View actionView;
    public boolean updating;

    public GeometryBinding(LightingHost host, View container, FieldSupplier2 callback) {
        this.host = host;
        this.callback = callback;
        this.toggleSwitch = (MaterialSwitch) container.findViewById(R.id.switch_three_d_geometry);
        this.valueControls = (ValueControlsLayout) container.findViewById(R.id.controls_three_d_depth);
        this.actionView = container.findViewById(R.id.btn_reset_three_d_geometry);
        this.primaryRow = new MultiRoleHolder(container.findViewById(R.id.label_three_d_geometry), this.toggleSwitch);
        this.secondaryRow = new MultiRoleHolder(container.findViewById(R.id.label_three_d_depth), this.valueControls);
        this.valueControls.setHostFragment(host);
        this.valueControls.setCallback(new ExpressionControlBinding(callback, 2, 0));
        this.toggleSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(3, this, callback));
        this.actionView.setOnClickListener(v -> {
            ThreeDEditorState state = host.editorControls;
            if (state != null) {
                state.sendDouble(0.0, 17);
            }
        });
    }
}
