package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.obritra.ui.views.ValueControlsLayout;

/**
 * The grid section of the document settings: the grid's switch, its size and subdivisions, and
 * whether it is drawn in front of or behind the items. updating is set while the screen sets the
 * switch itself, so that change is not sent back to the engine.
 */
public final class PlacementSection {
    public SectionHost host;
    public ValueControlsLayout sizeControls;
    public ValueControlsLayout subdivisionsControls;
    public MaterialSwitch enabledSwitch;
    public MaterialButton placementButton;
    public boolean updating;
}
