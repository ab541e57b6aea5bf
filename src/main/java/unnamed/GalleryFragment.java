/*
 * Inflates the view options layout, finds its sort, view mode and column controls, wires five
 * buttons to click listeners and shows the current settings in them.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.slider.Slider;

import org.picquantmedia.grafika.R;

/**
 * The component picker's view options: the sort order, list or grid, and the grid's columns.
 * Done hands a copy of the settings to listener; reset shows the defaults.
 */
public class GalleryFragment extends PanelSheetFragment {
    public ViewSettings settings = new ViewSettings();
    public ValueReceiver listener;
    public Button sortButton;
    public Button viewModeButton;
    public Slider slider;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_view_options, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        sortButton = view.findViewById(R.id.btn_sort_order);
        viewModeButton = view.findViewById(R.id.btn_view_mode);
        slider = view.findViewById(R.id.slider_columns);
        // Each listener gets this fragment and the position of its id in this array, so the order
        // decides which index each button reports.
        int[] buttons = {R.id.btn_sort_order, R.id.btn_view_mode, R.id.btn_reset, R.id.btn_cancel, R.id.btn_done};
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).setOnClickListener(new OptionClickListener(this, i));
        }
        // This must come after the lookups above, because applySettings writes into those views.
        applySettings(settings);
    }

    /**
     * Replaces the held settings, then shows them: viewMode 1 reads as grid and any other value as
     * list.
     */
    public final void applySettings(ViewSettings settings) {
        this.settings = settings;
        // sortOrder indexes SORT_ORDERS directly, so a value outside its range throws.
        sortButton.setText(SourceProvider.SORT_ORDERS[settings.sortOrder]);
        viewModeButton.setText(settings.viewMode == 1 ? R.string.grid : R.string.list);
        slider.setValue(settings.columns);
    }
}
