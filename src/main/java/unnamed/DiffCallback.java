/*
 * Hands DiffUtil the two lists by index, and both checks run Objects.equals on the items at the
 * given positions, so two null entries match and a null never matches a non-null item.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

/** Compares an old and a new list of items by equality; kind tells the lists of its users apart. */
public final class DiffCallback extends DiffUtil.Callback {
    public final List oldItems;
    public final List newItems;
    public final int kind;

    public DiffCallback(List oldItems, List newItems, int kind) {
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.kind = kind;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    /**
     * This is the same test as areItemsTheSame, so an item is never reported as changed in place;
     * an unequal item shows as one removal plus one insertion.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }
}
