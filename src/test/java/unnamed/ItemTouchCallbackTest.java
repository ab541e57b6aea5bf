/*
 * Lays out a RecyclerView of three fixed-height rows backed by a recording adapter, then calls
 * ItemTouchCallback.onMove with the holder at position 0 as the dragged row and the holder at
 * position 2 as the target. The test expects the adapter to be asked to move from 0 to 2, and the
 * adapter's targetIndex to end at 2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dragging an entry of a reorder list to another place. */
@RunWith(RobolectricTestRunner.class)
public class ItemTouchCallbackTest {
    /** Three entries; records the last move it was asked for. */
    private static final class Entries extends ReorderAdapter {
        /**
         * -1 shows that moveEntry was never called.
         */
        int movedFrom = -1;
        int movedTo = -1;

        /**
         * The target position comes first and the source second; the asserts below rely on that
         * order.
         */
        @Override
        public void moveEntry(int toPosition, int fromPosition) {
            movedTo = toPosition;
            movedFrom = fromPosition;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            // Rows of 100 px in a 1000 px list, so all three are laid out and have holders to
            // find.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    /**
     * Its host ignores every event, so onMove can run without an attached activity.
     */
    private static final class ReorderList extends ReorderListFragment {
        @Override
        public Host hostActivity() {
            return event -> { };
        }
    }

    @Test
    public void anEntryDraggedDownMovesFromItsOwnPlace() {
        Entries entries = new Entries();
        ReorderList list = new ReorderList();
        // The adapter is put straight into the fragment's field, since the fragment is never
        // attached.
        list.reorderAdapter = entries;
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.setAdapter(entries);
        // Measuring and laying out create the row holders; without them
        // findViewHolderForAdapterPosition returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);

        new ItemTouchCallback(list, 3, 5f).onMove(view, view.findViewHolderForAdapterPosition(0),
                view.findViewHolderForAdapterPosition(2));

        assertEquals(0, entries.movedFrom);
        assertEquals(2, entries.movedTo);
        assertEquals(2, entries.targetIndex);
    }
}
