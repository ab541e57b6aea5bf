package unnamed;

import android.graphics.Rect;

/** Where a preview's anchor view sits: its x on screen and the window's visible frame. */
public final class PreviewPanel {
    public int screenX;
    public final Rect visibleFrame = new Rect();
}
