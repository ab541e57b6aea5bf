package unnamed;

import android.view.View;

/**
 * The mode cards of the circle center dialog: 0 an automatic center, 1 a fixed one at the chosen
 * offsets. The choice is sent when the dialog is done.
 */
public final class CardClickListener implements View.OnClickListener {
    public final ArrangementCircleCenterDialog dialog;
    public final int kind;

    public CardClickListener(ArrangementCircleCenterDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.fixedCenter = kind == 1;
        dialog.updateSelection();
    }
}
