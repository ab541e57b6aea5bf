package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A list whose entries are reordered by dragging (through ItemTouchCallback). dragging is set while
 * an entry is dragged; the host is told when a drag starts and ends.
 */
public abstract class ReorderListFragment extends Fragment {
    public ReorderAdapter reorderAdapter;
    public boolean dragging;

    public abstract Host hostActivity();

    /** The screen around the list. */
    public interface Host {
        void dispatchEvent(int event);
    }
}
