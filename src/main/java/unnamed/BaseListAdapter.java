package unnamed;

import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

/**
 * List adapter whose items are diffed with a Checks comparison.
 */
public abstract class BaseListAdapter extends ListAdapter<Object, BaseViewHolder> {

    public BaseListAdapter(Checks checks) {
        super(checks);
    }

    public final void setItems(List items) {
        submitList(items);
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }
}
