package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.window.SplashScreenView;

/**
 * Watches the decor view (API 31 and 32) until the system's splash screen view is added, then
 * stops watching.
 */
public final class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final PostSplashController controller;
    public final Activity activity;

    public HierarchyListener(PostSplashController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        if (child instanceof SplashScreenView) {
            ((ViewGroup) activity.getWindow().getDecorView()).setOnHierarchyChangeListener(null);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
    }
}
