package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

/**
 * A list adapter whose items are diffed with the given callback when a new list is submitted.
 */
public abstract class DiffListAdapter extends ListAdapter<Object, BaseViewHolder> {
    public DiffListAdapter(DiffUtil.ItemCallback<Object> diffCallback) {
        super(diffCallback);
    }
}
