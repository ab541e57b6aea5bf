package unnamed;

import android.view.View;

import com.obritra.main.ProjectsFragment;

/**
 * kind 0 and 1: the colour picker's template and recent colour lists (target their panel, view
 * the picker's root); what they redo on a new layout is not shown by their callers, so nothing is
 * done. kind 2: the projects' breadcrumb toolbar changed size, so the bottom bar, which folds its
 * actions into an overflow by that width, is set again.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;
    public final View view;

    public LayoutChangeListener(Object target, View view, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    public LayoutChangeListener(int kind, Object target) {
        this(target, null, kind);
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (kind == 2) {
            ((ProjectsFragment) target).updateBottomBar();
        }
    }
}
