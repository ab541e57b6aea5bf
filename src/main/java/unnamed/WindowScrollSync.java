/*
 * Keeps an overlay window lined up with an anchor view as the view tree scrolls. On each scroll
 * change it reads the anchor's visible on-screen rectangle. Only while part of the anchor is
 * visible and the host view has a window token does it move the overlay's y and push the shared
 * layout params to the window manager.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public final class WindowScrollSync implements ViewTreeObserver.OnScrollChangedListener {

    public final WindowManager.LayoutParams layoutParams;
    public final WindowManager windowManager;
    public final View anchorView;
    public final OverlayHost host;
    public final String gravityMode;
    public final int offset;

    public WindowScrollSync(View view, OverlayHost host, String str, WindowManager.LayoutParams layoutParams, int i, WindowManager windowManager) {
        this.anchorView = view;
        this.host = host;
        this.gravityMode = str;
        this.layoutParams = layoutParams;
        this.offset = i;
        this.windowManager = windowManager;
    }

    @Override
    public final void onScrollChanged() {
        Rect visibleRect = new Rect();
        if (this.anchorView.getGlobalVisibleRect(visibleRect) && this.host.getHostView().getWindowToken() != null) {

            // Gravity mode "1" or "2" places y from the anchor's visible bottom, and any other
            // mode from its top. For example, bottom 800 with offset 40 gives y = 760.
            boolean isGravityCenterVertical = "1".equals(this.gravityMode) || "2".equals(this.gravityMode);

            WindowManager.LayoutParams params = this.layoutParams;
            if (isGravityCenterVertical) {
                params.y = visibleRect.bottom - this.offset;
            } else {
                params.y = visibleRect.top - this.offset;
            }

            this.windowManager.updateViewLayout(this.host.getHostView(), params);
        }
    }
}
