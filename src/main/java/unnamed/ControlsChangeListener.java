package unnamed;

/**
 * The font chooser's controls sent a new state: kind 0 the font list's, which is refreshed; kind 1
 * the chosen face's, whose axes and features the previews follow.
 */
public final class ControlsChangeListener implements Runnable {
    public final FontChooserFragment fragment;
    public final int kind;

    public ControlsChangeListener(FontChooserFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            fragment.refreshFontList(0);
            fragment.updateEmptyMessage();
        } else {
            fragment.fontAdapter.setFilter(fragment.buildFilterState());
        }
    }
}
