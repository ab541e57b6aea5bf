/*
 * Bottom-sheet dialog for image-grid display options: item size, title, date and size switches,
 * and sort order. onViewCreated binds the views, falls back to ImageGridManager defaults when no
 * FilterSettings were supplied, pushes the settings into the widgets through applyOptions, then
 * wires the sort, reset, cancel and done buttons to DialogClickListener instances told apart by
 * tags 0 to 3. The chosen settings live in the options field, which those listeners and
 * resultListener share with the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import com.google.android.material.slider.Slider;
import com.obritra.data.store.ImageGridManager;

public class GridOptionsDialog extends PanelSheetFragment {
    public Button sortButton;
    public Slider itemSizeSlider;
    public CompoundButton titleSwitch;
    public CompoundButton dateSwitch;
    public CompoundButton sizeSwitch;
    public FilterSettings options;
    public ValueReceiver resultListener;

    /**
     * Maps sort codes 0 to 5 onto name, date and size labels in ascending then descending pairs,
     * for example 3 gives date_descending; any other value, negative ones included, gives the
     * unknown string.
     */
    public final String getSortLabel(int n) {
        int n2 = n != 0 ? (n != 1 ? (n != 2 ? (n != 3 ? (n != 4 ? (n != 5 ? org.picquantmedia.grafika.R.string.unknown : org.picquantmedia.grafika.R.string.size_descending) : org.picquantmedia.grafika.R.string.size_ascending) : org.picquantmedia.grafika.R.string.date_descending) : org.picquantmedia.grafika.R.string.date_ascending) : org.picquantmedia.grafika.R.string.name_descending) : org.picquantmedia.grafika.R.string.name_ascending;
        return this.getString(n2);
    }

    /**
     * Reads the view fields directly, so it needs onViewCreated to have run; it also replaces the
     * stored settings, so later reads of options see this object.
     */
    public final void applyOptions(FilterSettings options) {
        this.options = options;
        this.itemSizeSlider.setValue(options.itemSize);
        this.titleSwitch.setChecked(options.showTitle);
        this.dateSwitch.setChecked(options.showDate);
        this.sizeSwitch.setChecked(options.showSize);
        this.sortButton.setText(this.getSortLabel(options.sortOrder));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(org.picquantmedia.grafika.R.layout.dialog_grid_options, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The sort button is looked up under the btn_language id.
        this.sortButton = (Button)view.findViewById(org.picquantmedia.grafika.R.id.btn_language);
        this.itemSizeSlider = (Slider)view.findViewById(org.picquantmedia.grafika.R.id.slider_item_size);
        this.titleSwitch = (CompoundButton)view.findViewById(org.picquantmedia.grafika.R.id.switch_file_title);
        this.dateSwitch = (CompoundButton)view.findViewById(org.picquantmedia.grafika.R.id.switch_file_date);
        this.sizeSwitch = (CompoundButton)view.findViewById(org.picquantmedia.grafika.R.id.switch_file_size);
        // Settings handed in before the view exists are kept; only a missing object is replaced by
        // the defaults.
        if (this.options == null) {
            FilterSettings filterSettings = ImageGridManager.getDefaultImageGridData();
            this.options = filterSettings;
        }
        // The slider label text comes from a CallbackDispatcher with case 11 and this dialog.
        this.itemSizeSlider.setLabelFormatter(new CallbackDispatcher(11, this));
        this.applyOptions(this.options);
        int n = 0;
        // Each DialogClickListener gets this dialog plus a tag: 0 sort, 1 reset, 2 cancel, 3 done.
        this.sortButton.setOnClickListener(new DialogClickListener(this, n));
        view.findViewById(org.picquantmedia.grafika.R.id.btn_reset).setOnClickListener(new DialogClickListener(this, 1));
        view.findViewById(org.picquantmedia.grafika.R.id.btn_cancel).setOnClickListener(new DialogClickListener(this, 2));
        view.findViewById(org.picquantmedia.grafika.R.id.btn_done).setOnClickListener(new DialogClickListener(this, 3));
    }
}
