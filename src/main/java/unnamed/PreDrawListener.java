package unnamed;

import android.view.ViewTreeObserver;

import com.obritra.editor.EditorActivity;

/**
 * kind 1: before the editor's first frame is drawn, the layout state (insets, progress) is set
 * once from the laid-out views; the listener then removes itself.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final Object target;
    public final int kind;

    public PreDrawListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onPreDraw() {
        switch (this.kind) {
            case 1: {
                EditorActivity activity = (EditorActivity) this.target;
                if (activity.rootLayout != null) {
                    activity.rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                activity.refreshLayoutState();
                return true;
            }
            default:
                return true;
        }
    }
}
