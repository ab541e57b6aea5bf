package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.picquantmedia.grafika.R;

/**
 * The widget chooser's grid: one cell per widget type (WidgetItem), an id of -1 an empty cell.
 * A long press on a cell starts dragging a new widget of that type into the editor.
 */
public final class WidgetListAdapter extends BaseListAdapter {
    public WidgetChooserFragment listener;
    public Context context;
    public LayoutInflater inflater;

    public WidgetListAdapter(Checks checks) {
        super(checks);
    }

    /** Binds the first count cells again, so their icons show the editor's current state. */
    public final void refreshItems(int count) {
        notifyItemRangeChanged(0, count);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cell = new ImageView(this.context);
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                this.context.getResources().getDimensionPixelSize(R.dimen.widget_size)));
        cell.setScaleType(ImageView.ScaleType.CENTER);
        return new BaseViewHolder(cell);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView cell = (ImageView) holder.itemView;
        WidgetCategory category = WidgetCatalog.categories.get(((WidgetItem) getItem(position)).id);
        if (category == null) {
            cell.setImageDrawable(null);
            cell.setContentDescription(null);
            cell.setOnLongClickListener(null);
            return;
        }
        cell.setImageDrawable(category.createIcon(this.context));
        cell.setContentDescription(category.getLabel(this.context));
        cell.setOnLongClickListener(new LongClickHandler(this, holder, 10));
    }
}
