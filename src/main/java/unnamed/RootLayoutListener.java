package unnamed;

import android.view.ViewTreeObserver;

/**
 * Registered on the editor's root layout; it is given nothing to act on, so a layout pass only
 * reaches it.
 */
public final class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    @Override
    public final void onGlobalLayout() {
    }
}
