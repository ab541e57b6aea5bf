package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter of a ReorderListFragment: moveEntry moves a dragged entry, and targetIndex is where
 * the last move put it.
 */
public abstract class ReorderAdapter extends RecyclerView.Adapter {
    public int targetIndex;

    public abstract void moveEntry(int toPosition, int fromPosition);
}
