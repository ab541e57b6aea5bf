package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.obritra.ui.views.ValueControlsLayout;

/**
 * The grid tab of the document settings panel: the grid's switch, its size and subdivisions and
 * whether it is placed in front of or behind the document. updating is set while the panel sets
 * the switch itself, so that change is not sent back.
 */
public final class PlacementSection {
    public SectionHost host;
    public ValueControlsLayout sizeControls;
    public ValueControlsLayout subdivisionsControls;
    public MaterialSwitch enabledSwitch;
    public MaterialButton placementButton;
    public boolean updating;
}
