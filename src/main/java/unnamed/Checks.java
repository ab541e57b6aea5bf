package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Item comparison for the list adapters: equivalent says two entries are the same item,
 * contentEquals that it looks the same.
 */
public abstract class Checks extends DiffUtil.ItemCallback<Object> {

    public abstract boolean equivalent(Object oldItem, Object newItem);

    public abstract boolean contentEquals(Object oldItem, Object newItem);

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return equivalent(oldItem, newItem);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return contentEquals(oldItem, newItem);
    }
}
