package unnamed;

import com.obritra.editor.Expression;

/**
 * The start (0) or end (1) angle being chosen in the circle angles dialog, in degrees; it is kept
 * in the dialog until done is pressed.
 */
public final class CircleAngleChangeCallback implements ValueModel {
    public final CircleAnglesDialogFragment dialog;
    public final int index;

    public CircleAngleChangeCallback(CircleAnglesDialogFragment dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final double getValue() {
        return index == 0 ? dialog.savedX : dialog.savedY;
    }

    @Override
    public final void applyExpression(Expression expression) {
        if (index == 0) {
            dialog.savedX = expression.evaluate(dialog.savedX);
            dialog.startAngleControls.refreshDisplay();
        } else {
            dialog.savedY = expression.evaluate(dialog.savedY);
            dialog.endAngleControls.refreshDisplay();
        }
    }
}
