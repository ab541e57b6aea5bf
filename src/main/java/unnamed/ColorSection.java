package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.obritra.editor.color.ComplexColor;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

/**
 * The document's size in the document settings panel: width, height and density, their units,
 * the switch of the endless canvas and the swap button, which the panel shows from the document's
 * state. updating is set while the panel sets the switch itself.
 */
public final class ColorSection {
    public final DocumentSettingsFragment fragment;
    public final SectionHost host;
    public final ValueControlsLayout widthControls;
    public final ValueControlsLayout heightControls;
    public final ValueControlsLayout densityControls;
    public final MaterialSwitch toggleSwitch;
    public final MaterialButton actionButton;
    public final MaterialButton unitsButton;
    public boolean updating;
    /** The colour that the section edits. */
    public final ComplexColor color = new ComplexColor();

    public ColorSection(DocumentSettingsFragment fragment, View view, SectionHost host) {
        this.fragment = fragment;
        this.host = host;
        this.widthControls = view.findViewById(R.id.controls_width);
        this.widthControls.setHostFragment(fragment);
        this.heightControls = view.findViewById(R.id.controls_height);
        this.heightControls.setHostFragment(fragment);
        this.densityControls = view.findViewById(R.id.controls_density);
        this.densityControls.setHostFragment(fragment);
        this.toggleSwitch = view.findViewById(R.id.switch_endless);
        this.actionButton = view.findViewById(R.id.btn_swap);
        this.unitsButton = view.findViewById(R.id.btn_units);
    }
}
