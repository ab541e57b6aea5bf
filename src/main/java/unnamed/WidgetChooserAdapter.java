package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.obritra.widgets.WidgetManager;

import org.picquantmedia.grafika.R;

/**
 * The rows of the widget layout chooser (ChoiceItem): "none" first, then each layout by its label,
 * the selected one checked. A tap selects the row's layout.
 */
public final class WidgetChooserAdapter extends BaseListAdapter {
    public WidgetLayoutChooserFragment callbacks;
    public LayoutInflater inflater;

    public WidgetChooserAdapter(Checks checks) {
        super(checks);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(this.inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        ChoiceItem item = (ChoiceItem) getItem(position);
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(item.group != null ? item.group.label : row.getContext().getString(R.string.none));
        row.setChecked(item.selected);
        row.setOnClickListener(v -> WidgetManager.instance.applyLayout(item.group));
    }
}
