/*
 * Wires a 3D lighting panel from views found in a container. The panel has six value controls (x,
 * y, z, azimuth, elevation, intensity), a lighting switch, a light-type button, point and
 * directional containers, a reset button and a color card. Each value control gets the host and an
 * ExpressionControlBinding to the shared listener, while the switch, buttons and color card get
 * their own handlers. bindLightState then sets the type button text and which light container is
 * visible from a ThreeDEditorState, or from its absence.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.obritra.editor.ui.color.views.ColorCardView;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

public final class ThreeDLightingController {

    // 0 = point light, 1 = directional light
    public static final int[] LIGHT_TYPES = {0, 1};

    public final LightingHost host;
    public final FieldSupplier2 listener;

    public final ValueControlsLayout lightX;
    public final ValueControlsLayout lightY;
    public final ValueControlsLayout lightZ;
    public final ValueControlsLayout lightAzimuth;
    public final ValueControlsLayout lightElevation;
    public final ValueControlsLayout lightIntensity;

    public final MaterialSwitch lightingSwitch;
    public final MaterialButton lightTypeButton;
    public final View pointLightContainer;
    public final View directionalLightContainer;
    public final View resetButton;
    public final ColorCardView lightColorView;

    /**
     * Each holder is built from a label view and the control it goes with.
     */
    public final MultiRoleHolder lightingLabel;
    public final MultiRoleHolder lightTypeLabel;
    public final MultiRoleHolder lightXLabel;
    public final MultiRoleHolder lightYLabel;
    public final MultiRoleHolder lightZLabel;
    public final MultiRoleHolder azimuthLabel;
    public final MultiRoleHolder elevationLabel;
    public final MultiRoleHolder intensityLabel;
    public final MultiRoleHolder colorLabel;

    public boolean updatingFromState;

    /**
     * Constructs the lighting controller and binds all lighting controls.
     */
    public ThreeDLightingController(LightingHost host, View container, FieldSupplier2 listener) {
        this.host = host;
        this.listener = listener;

        // Lookups are not null-checked, so every id must exist in the container; otherwise the
        // setHostFragment and listener calls below fail on null.
        lightX = container.findViewById(R.id.controls_three_d_light_x);
        lightY = container.findViewById(R.id.controls_three_d_light_y);
        lightZ = container.findViewById(R.id.controls_three_d_light_z);
        lightAzimuth = container.findViewById(R.id.controls_three_d_light_azimuth);
        lightElevation = container.findViewById(R.id.controls_three_d_light_elevation);
        lightIntensity = container.findViewById(R.id.controls_three_d_light_intensity);

        lightingSwitch = container.findViewById(R.id.switch_three_d_lighting);
        lightTypeButton = container.findViewById(R.id.btn_three_d_light_type);
        pointLightContainer = container.findViewById(R.id.container_three_d_point_light);
        directionalLightContainer = container.findViewById(R.id.container_three_d_directional_light);
        resetButton = container.findViewById(R.id.btn_reset_three_d_lighting);
        lightColorView = container.findViewById(R.id.color_three_d_light);

        lightingLabel = new MultiRoleHolder(container.findViewById(R.id.label_three_d_lighting), lightingSwitch);
        lightTypeLabel = new MultiRoleHolder(container.findViewById(R.id.label_three_d_light_type), lightTypeButton);
        lightXLabel = new MultiRoleHolder(container.findViewById(R.id.label_three_d_light_x), lightX);
        lightYLabel = new MultiRoleHolder(container.findViewById(R.id.label_three_d_light_y), lightY);
        lightZLabel = new MultiRoleHolder(container.findViewById(R.id.label_three_d_light_z), lightZ);
        azimuthLabel = new MultiRoleHolder(container.findViewById(R.id.label_three_d_light_azimuth), lightAzimuth);
        elevationLabel = new MultiRoleHolder(container.findViewById(R.id.label_three_d_light_elevation), lightElevation);
        intensityLabel = new MultiRoleHolder(container.findViewById(R.id.label_three_d_light_intensity), lightIntensity);
        colorLabel = new MultiRoleHolder(container.findViewById(R.id.label_three_d_light_color), lightColorView);

        lightX.setHostFragment(host);
        lightY.setHostFragment(host);
        lightZ.setHostFragment(host);
        lightAzimuth.setHostFragment(host);
        lightElevation.setHostFragment(host);
        lightIntensity.setHostFragment(host);

        // All six bindings share the listener and the value 3, and differ only in the last
        // argument. That argument runs from 1 to 6 in the order x, y, z, azimuth, elevation,
        // intensity.
        lightX.setCallback(new ExpressionControlBinding(listener, 3, 1));
        lightY.setCallback(new ExpressionControlBinding(listener, 3, 2));
        lightZ.setCallback(new ExpressionControlBinding(listener, 3, 3));
        lightAzimuth.setCallback(new ExpressionControlBinding(listener, 3, 4));
        lightElevation.setCallback(new ExpressionControlBinding(listener, 3, 5));
        lightIntensity.setCallback(new ExpressionControlBinding(listener, 3, 6));

        // The two ClickAction instances share a class and are told apart by 0 for the type button
        // and 1 for the color card. The reset button uses ClickAction2 with the listener and 18,
        // and the switch uses handler 4.
        lightingSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(4, this, listener));
        lightTypeButton.setOnClickListener(new ClickAction(this, 0));
        resetButton.setOnClickListener(new ClickAction2(this, listener, 18));
        lightColorView.setOnClickListener(new ClickAction(this, 1));
    }

    /**
     * Updates the light type button and the light containers from the given state.
     */
    public final void bindLightState(ThreeDEditorState editorState) {
        // With no state, the button shows unknown and both light containers are hidden.
        if (editorState == null) {
            lightTypeButton.setText(R.string.unknown);
            pointLightContainer.setVisibility(View.GONE);
            directionalLightContainer.setVisibility(View.GONE);
            return;
        }

        FlatTable light = editorState.lightData;
        if (light != null) {
            // A zero offset means field 62 is absent, and the byte is not read in that case. A
            // present non-zero byte shows the mixed text and hides both containers. When lightData
            // itself is null, this check is skipped and the light type decides.
            int mask = light.fieldOffset(62);
            if (mask != 0 && light.buffer.get(light.position + mask) != 0) {
                lightTypeButton.setText(R.string.mixed);
                pointLightContainer.setVisibility(View.GONE);
                directionalLightContainer.setVisibility(View.GONE);
                return;
            }
        }

        // Only type 1 counts as directional. Any type other than 0 or 1 shows unknown text but
        // still shows the point container; for example, type 2 gives unknown text with the point
        // container visible.
        boolean directional = editorState.getLightType() == 1;
        int typeTextResId = R.string.unknown;
        switch (editorState.getLightType()) {
            case 0:
                typeTextResId = R.string.point;
                break;
            case 1:
                typeTextResId = R.string.directional;
                break;
        }

        lightTypeButton.setText(host.getString(typeTextResId));
        pointLightContainer.setVisibility(directional ? View.GONE : View.VISIBLE);
        directionalLightContainer.setVisibility(directional ? View.VISIBLE : View.GONE);
    }
}
