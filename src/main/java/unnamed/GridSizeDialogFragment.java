/*
 * Fragment for choosing the arrangement grid size in either an automatic or a fixed mode. onCreate
 * seeds the working rows, columns and mode from the default editor settings. onViewCreated binds
 * the cards and value controls and attaches listeners that hold this fragment. updateSelection
 * then redraws both value controls and activates the card of the current mode.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.obritra.ui.views.ValueControlsLayout;

public class GridSizeDialogFragment extends PanelSheetFragment {
    public int columns;
    public int rows;
    public MaterialCardView autoCard;
    public MaterialCardView fixedCard;
    public ValueControlsLayout rowsControls;
    public ValueControlsLayout columnsControls;
    public int maxColumns;
    public int maxRows;
    public boolean fixedMode;

    /**
     * Needs the views bound in onViewCreated; if called earlier, the null fields throw. Exactly
     * one card ends up activated, matching fixedMode.
     */
    public final void updateSelection() {
        rowsControls.refreshDisplay();
        columnsControls.refreshDisplay();
        autoCard.setActivated(!fixedMode);
        fixedCard.setActivated(fixedMode);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() here only forces a NullPointerException when getEditorControls() returns
        // null, so creation fails before the settings are read.
        getEditorControls().getClass();
        // Working values start from the stored arrangement settings: the fixed grid (gridSizeX
        // columns by gridSizeY rows, used when gridSizeXY is set) and the automatic one
        // (gridSizeCount columns by gridSizeIndex rows).
        AlignmentState defaults = EditorSettingsReader.DEFAULT_SETTINGS;
        rows = defaults.gridSizeY;
        columns = defaults.gridSizeX;
        maxRows = defaults.gridSizeIndex;
        maxColumns = defaults.gridSizeCount;
        fixedMode = defaults.gridSizeXY;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(org.picquantmedia.grafika.R.layout.dialog_arrangement_grid_size_chooser, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The four GridSizeClickListeners differ only in their code: 0 for cancel, 1 for done, 2
        // for the auto card and 3 for the fixed card.
        view.findViewById(org.picquantmedia.grafika.R.id.btn_cancel).setOnClickListener(new GridSizeClickListener(this, 0));
        view.findViewById(org.picquantmedia.grafika.R.id.btn_done).setOnClickListener(new GridSizeClickListener(this, 1));
        autoCard = view.findViewById(org.picquantmedia.grafika.R.id.btn_auto);
        autoCard.setOnClickListener(new GridSizeClickListener(this, 2));
        fixedCard = view.findViewById(org.picquantmedia.grafika.R.id.btn_fixed);
        fixedCard.setOnClickListener(new GridSizeClickListener(this, 3));
        rowsControls = view.findViewById(org.picquantmedia.grafika.R.id.controls_rows);
        rowsControls.setHostFragment(this);
        // Rows use SizeValue code 1 and columns use code 0; each control gets this fragment as
        // host before its callback.
        rowsControls.setCallback(new SizeValue(this, 1));
        columnsControls = view.findViewById(org.picquantmedia.grafika.R.id.controls_columns);
        columnsControls.setHostFragment(this);
        columnsControls.setCallback(new SizeValue(this, 0));
        // Syncs the freshly bound views with the values loaded in onCreate.
        updateSelection();
    }
}
