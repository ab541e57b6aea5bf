package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Deferred update for the font chooser: when animate is set, it shows the empty label and
 * refreshes its message. It then applies the action code to the font list. A null view skips that
 * step.
 */
public final class DeferredViewAction implements Runnable {
    public final int action;
    public final boolean animate;
    public final FontChooserFragment owner;

    public DeferredViewAction(FontChooserFragment register, boolean animate, int action) {
        this.owner = register;
        this.animate = animate;
        this.action = action;
    }

    @Override
    public final void run() {
        FontChooserFragment instance = this.owner;
        View view = instance.emptyLabel;
        if (view != null && this.animate) {
            view.setVisibility(0);
            instance.updateEmptyMessage();
        }
        RecyclerView recyclerView = instance.fontFamilyList;
        if (recyclerView != null) {
            int i = this.action;
            // Action 1 scrolls the list to the top and 2 scrolls to the selected font. Any other code
            // does nothing further, and neither runs once the list view is gone.
            if (1 == i) {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                    return;
                }
                return;
            }
            if (2 == i) {
                instance.scrollToSelectedFont();
            }
        }
    }
}
