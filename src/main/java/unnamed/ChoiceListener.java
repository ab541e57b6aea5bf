package unnamed;

/** A choice in the view options' popups: kind 0 the sort order, 1 list (0) or grid (1). */
public final class ChoiceListener implements ValueReceiver {
    public final GalleryFragment fragment;
    public final int kind;

    public ChoiceListener(GalleryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        if (kind == 0) {
            fragment.settings.sortOrder = (Integer) value;
        } else {
            fragment.settings.viewMode = (Integer) value;
        }
        // The slider's unsaved position is kept when the popups redraw the settings.
        fragment.settings.columns = (int) fragment.slider.getValue();
        fragment.applySettings(fragment.settings);
    }
}
