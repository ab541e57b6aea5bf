/*
 * Handles touches for one of two roles, fixed by the constructor through mode. In mode 0, a press
 * on a layer row that has an adapter position and a host holder runs editor action 17, unchecks
 * the row's contour if it is checked, resets the fragment's drag observer and starts an
 * ItemTouchHelper drag, consuming the press. In mode 1, an up, cancel or outside event removes the
 * repeating runnable from the main handler and clears the shared active flag. The mode 1 branch
 * never consumes the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.obritra.editor.NativeEditor;

import java.util.UUID;

/**
 * Touch listener that either starts dragging a layer list item or stops a
 * repeating action once the touch ends.
 */
public final class EditorTouchListener implements View.OnTouchListener {
    /**
     * Holds the Runnable in mode 1 and the LayerViewHolder in mode 0, while payload holds the
     * boolean[] flag or the LayerListAdapter; the casts in onTouch rely on mode matching the
     * constructor that filled them.
     */
    public final Object target;
    public final Object payload;
    public final int mode;

    /**
     * The control view is not stored. The active array is kept by reference, so clearing its first
     * element in onTouch is seen by any code holding the same array.
     */
    public EditorTouchListener(Runnable runnable, View control, boolean[] active) {
        this.mode = 1;
        this.target = runnable;
        this.payload = active;
    }

    public EditorTouchListener(LayerListAdapter value, LayerViewHolder parent) {
        this.mode = 0;
        this.payload = value;
        this.target = parent;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
            {
                var holder = (LayerViewHolder)target;
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    int position = holder.getAdapterPosition();
                    // -1 means the holder has no position
                    if (position != -1) {
                        var adapter = (LayerListAdapter)payload;
                        HostHolder tracker = adapter.hostHolder;
                        if (tracker != null) {
                            // The position taken at the moment of the press indexes the adapter's
                            // current list, so the item is the one shown under the finger right
                            // now.
                            var item = (ContourItem)adapter.getCurrentList().get(position);
                            ContourId id = item.contour;
                            var fragment = (LayersFragment)tracker.getTarget();
                            NativeEditor editor = fragment.getEditor();
                            editor.performAction(17);
                            // A checked contour is set to FALSE in the fragment's map and the
                            // items are refreshed before the drag starts.
                            boolean checked = EditorControlNode.readBoolean(id);
                            if (checked) {
                                UUID resId = EditorControlNode.readUuid(id);
                                fragment.checkedMap.put(resId, Boolean.FALSE);
                                fragment.refreshItems();
                            }
                            if (fragment.itemTouchHelper != null) {
                                LayerFragmentObserver observer = fragment.changeListener;
                                // Gives the observer a fresh copy of the items with no drag item
                                // or drop target and with positions and offset at zero, so values
                                // from an earlier drag do not carry over.
                                var items = observer.owner.adapter.copyItems();
                                observer.snapshot = items;
                                observer.dragItem = null;
                                observer.dropTarget = null;
                                int pos = 0;
                                observer.startPosition = pos;
                                observer.currentPosition = pos;
                                float zero = 0.f;
                                observer.dragOffset = zero;
                                fragment.itemTouchHelper.startDrag(holder);
                            }
                            // The press is consumed even when the fragment has no ItemTouchHelper
                            // and no drag starts.
                            return true;
                        }
                    }
                }
                // Reached for any action other than a press, for a holder with no position, or
                // when the adapter has no host holder; the event is then not consumed.
                break;
            }
            default:
            {
                var active = (boolean[])payload;
                int mask = event.getActionMasked();
                if (mask == MotionEvent.ACTION_UP ||
                    mask == MotionEvent.ACTION_CANCEL ||
                    mask == MotionEvent.ACTION_OUTSIDE) {
                    // Removing the callback stops the runnable from running again; returning false
                    // afterwards still lets the view's own handling see the event.
                    MainHandler.handler.removeCallbacks((Runnable)target);
                    if (active[0]) {
                        active[0] = false;
                    }
                }
            }
        }
        return false;
    }
}
