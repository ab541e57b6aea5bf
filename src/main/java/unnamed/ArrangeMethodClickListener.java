package unnamed;

import android.view.View;

/**
 * A method button of the arrange method chooser: 0 horizontal, 1 vertical, 2 grid, 3 circular,
 * 4 along a path.
 */
public final class ArrangeMethodClickListener implements View.OnClickListener {
    public final ArrangeMethodChooserFragment chooser;
    public final int method;

    public ArrangeMethodClickListener(ArrangeMethodChooserFragment chooser, int method) {
        this.chooser = chooser;
        this.method = method;
    }

    @Override
    public final void onClick(View view) {
        chooser.setArrangeMethod(method);
    }
}
