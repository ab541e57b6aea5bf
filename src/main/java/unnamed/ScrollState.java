package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A list's scroll position: the first visible row and its offset from the top padding; -1 when none was recorded. */
public final class ScrollState {
    public int position = -1;
    public int offset;

    /** The state with nothing recorded; the arguments are those of a defaults-only construction. */
    public ScrollState(int defaultsMask, byte marker) {
    }

    /** Records where the list is scrolled to now, so it can be put back after the rows change. */
    public final void record(LinearLayoutManager layout) {
        position = layout.findFirstVisibleItemPosition();
        View first = position != -1 ? layout.findViewByPosition(position) : null;
        offset = first != null ? first.getTop() - layout.getPaddingTop() : 0;
    }
}
