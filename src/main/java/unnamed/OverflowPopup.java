package unnamed;

import android.view.View;

/** A menu popup anchored to a view. */
public abstract class OverflowPopup {
    public View anchor;

    public abstract boolean tryShow();

    public abstract void show(int x, int y, boolean useOffsets, boolean showTitle);
}
