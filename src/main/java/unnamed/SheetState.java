package unnamed;

import androidx.customview.widget.ViewDragHelper;

/** A bottom sheet settling towards a target state, and the drag helper that moves it. */
public abstract class SheetState {
    public boolean settling;
    public Object sheet;
    public int targetState;
    public ViewDragHelper dragHelper;

    public abstract void settleTo(int state);
}
