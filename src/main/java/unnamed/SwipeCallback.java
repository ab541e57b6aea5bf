/*
 * Each move and each swipe edits the palette through ColorManager at once. After a swipe, and once
 * when a drag ends, the fragment reloads its palette by id and pushes one history entry. The
 * fragment's pendingRefresh flag carries the fact that a drag happened from the drag-start call to
 * the idle call that follows it.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.color.ColorManager;

/**
 * Drag to reorder and swipe to remove the colours of the palette in the palette editor. A drag
 * past the list's ends scrolls it, faster the further the drag goes (scaled by scale).
 */
public final class SwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final PaletteEditorFragment fragment;
    public final float scale;

    public SwipeCallback(PaletteEditorFragment fragment, float scale) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
        this.fragment = fragment;
        this.scale = scale;
    }

    @Override
    public final int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int size, int delta, int totalSize, long msSinceStartScroll) {
        // Only the overshoot ratio counts, taken as a square root; totalSize and the time since
        // the scroll began are ignored. For example, with delta 50, size 200 and scale 40,
        // (50/200)^0.5 = 0.5, which gives 20 pixels, negated when delta is negative.
        float magnitude = (float) Math.pow((double) Math.abs(delta) / size, 0.5D) * scale;
        return (int) (magnitude * Math.signum(delta));
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Without a palette the move is refused, so the item stays where it was.
        if (fragment.palette == null) {
            return false;
        }
        ColorManager.INSTANCE.moveColorInPalette(fragment.palette, from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Marks that a drag is under way so the next idle state records it.
            fragment.pendingRefresh = true;
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && fragment.pendingRefresh) {
            // The drag has ended: its result becomes one undo step.
            fragment.pendingRefresh = false;
            if (fragment.palette != null) {
                // Reloaded by id so that fragment.palette is the object ColorManager returns after
                // the moves.
                fragment.palette = ColorManager.getPaletteById(fragment.palette.id);
            }
            fragment.pushHistory();
        }
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // A position of -1 means the holder is no longer bound to an item; then nothing is
        // removed.
        if (position != -1 && fragment.palette != null) {
            ColorManager.INSTANCE.removeColorInPalette(fragment.palette, position);
            fragment.palette = ColorManager.getPaletteById(fragment.palette.id);
            fragment.pushHistory();
        }
    }
}
