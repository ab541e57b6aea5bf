package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drags a layer row up and down the layers list. The drag starts from the row's handle (not by a
 * long press) with a fresh copy of the rows in snapshot; moves reorder the copy and show it.
 * dragItem is the dragged row, dropTarget the row it was last moved over, startPosition and
 * currentPosition where it started and is now, dragOffset its sideways offset. activeHolder is the
 * dragged row's holder while a drag runs. When the drag ends the list is refreshed from the
 * editor's layers, and a row dropped on another is moved there (DeferredAction 23).
 */
public final class LayerFragmentObserver extends ItemTouchHelper.Callback {
    public final LayersFragment owner;
    public ArrayList snapshot;
    public ContourItem dragItem;
    public ContourItem dropTarget;
    public int startPosition;
    public int currentPosition;
    public float dragOffset;
    public RecyclerView.ViewHolder activeHolder;

    public LayerFragmentObserver(LayersFragment owner) {
        this.owner = owner;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        ArrayList items = snapshot;
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        if (items == null || from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return false;
        }
        if (dragItem == null) {
            dragItem = (ContourItem) items.get(from);
            startPosition = from;
        }
        dropTarget = (ContourItem) items.get(to);
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        currentPosition = to;
        owner.adapter.submitList(new ArrayList(items));
        return true;
    }

    @Override
    public final void onChildDraw(android.graphics.Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragOffset = dX;
        }
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            activeHolder = viewHolder;
        }
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A row moved over another one is dropped there: the target row becomes the selected
        // layer, and the move is sent to the editor once the drag has ended.
        if (dragItem != null && dropTarget != null && dragItem != dropTarget) {
            LayerSelectionTask task = new LayerSelectionTask() {
                @Override
                public LayerHolder findHolder(Object target) {
                    LayerHolder holder = new LayerHolder();
                    holder.entry = ((ContourItem) target).contour;
                    return holder;
                }
            };
            task.layers = owner;
            task.dropTarget = dragItem;
            owner.setSelectedLayer(EditorControlNode.readUuid(dropTarget.contour));
            task.pendingTask = new DeferredAction(23, task);
            MainHandler.handler.post((Runnable) task.pendingTask);
        }
        activeHolder = null;
        snapshot = null;
        dragItem = null;
        dropTarget = null;
        dragOffset = 0.0F;
        owner.refreshItems();
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
