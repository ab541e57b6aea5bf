/*
 * Lets the user choose packed, spread or custom spacing for a linear arrangement, starting from
 * the shared alignment settings. onCreate copies the mode and both spacings into fields.
 * onViewCreated binds the cancel and done buttons, the spacing value controls and the three mode
 * cards. updateSelection highlights the card matching selectedMode and refreshes the controls.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

public class LinearSpacingChooserFragment extends PanelSheetFragment {
    public MaterialCardView customCard;
    public double horizontalSpacing;
    public MaterialCardView packedCard;
    /**
     * 0 is packed, 1 spread and 2 custom; any other value leaves no card activated.
     */
    public int selectedMode;
    public MaterialCardView spreadCard;
    public ValueControlsLayout spacingControls;
    public double verticalSpacing;

    public final void updateSelection() {
        this.packedCard.setActivated(this.selectedMode == 0);
        this.spreadCard.setActivated(this.selectedMode == 1);
        this.customCard.setActivated(this.selectedMode == 2);
        this.spacingControls.refreshDisplay();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getClass() only forces a NullPointerException when no editor controls are available.
        getEditorControls().getClass();
        AlignmentState state = EditorSettingsReader.DEFAULT_SETTINGS;
        // These are primitive copies, so later edits to the fields do not alter the shared
        // settings object.
        this.selectedMode = state.spacingMode;
        this.horizontalSpacing = state.horizontalSpacing;
        this.verticalSpacing = state.verticalSpacing;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_arrangement_linear_spacing_chooser, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btn_cancel).setOnClickListener(new ControlClickListener(this, 0));
        view.findViewById(R.id.btn_done).setOnClickListener(new ControlClickListener(this, 1));
        this.spacingControls = (ValueControlsLayout) view.findViewById(R.id.controls_spacing);
        this.spacingControls.setHostFragment(this);
        this.spacingControls.setCallback(new ControlBinding2(1, (Object) this));
        this.packedCard = (MaterialCardView) view.findViewById(R.id.btn_packed);
        // Card indexes match the selectedMode values tested in updateSelection.
        this.packedCard.setOnClickListener(new SpacingModeClickListener(this, 0));
        this.spreadCard = (MaterialCardView) view.findViewById(R.id.btn_spread);
        this.spreadCard.setOnClickListener(new SpacingModeClickListener(this, 1));
        this.customCard = (MaterialCardView) view.findViewById(R.id.btn_custom);
        this.customCard.setOnClickListener(new SpacingModeClickListener(this, 2));
        // Must run after the three cards and the controls are assigned above, or updateSelection
        // would dereference null fields.
        updateSelection();
    }
}
