package unnamed;

import android.view.View;

/** The spacing chooser's mode cards: 0 packed, 1 spread, 2 custom. A tap picks the mode. */
public final class SpacingModeClickListener implements View.OnClickListener {
    public final LinearSpacingChooserFragment fragment;
    public final int mode;

    public SpacingModeClickListener(LinearSpacingChooserFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.selectedMode = this.mode;
        this.fragment.updateSelection();
    }
}
