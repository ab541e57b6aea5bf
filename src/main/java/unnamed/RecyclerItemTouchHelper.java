package unnamed;

import android.graphics.Rect;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Drags list items: the dragged holder, its offset and the edge scroll while it overflows. */
public abstract class RecyclerItemTouchHelper {
    public ItemTouchHelper.Callback callback;
    public BaseViewHolder selected;
    public RecyclerView recyclerView;
    public Rect tmpRect;
    public float selectedStartX;
    public float selectedStartY;
    public float dx;
    public float dy;
    public long scrollStart = Long.MIN_VALUE;
    public Runnable scrollRunnable;

    public abstract void notifyScrolled(BaseViewHolder holder);
}
