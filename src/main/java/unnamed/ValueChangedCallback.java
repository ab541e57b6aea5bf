package unnamed;

import com.obritra.editor.Expression;

/**
 * The horizontal (0) or vertical (1) offset being chosen in the circle center dialog; it can be
 * changed only for a fixed center, and is kept in the dialog until done is pressed.
 */
public final class ValueChangedCallback implements ValueModel {
    public final ArrangementCircleCenterDialog dialog;
    public final int index;

    public ValueChangedCallback(ArrangementCircleCenterDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final boolean isEnabled() {
        return dialog.fixedCenter;
    }

    @Override
    public final double getValue() {
        return index == 0 ? dialog.horizontalOffset : dialog.verticalOffset;
    }

    @Override
    public final void applyExpression(Expression expression) {
        if (index == 0) {
            dialog.horizontalOffset = expression.evaluate(dialog.horizontalOffset);
            dialog.horizontalControls.refreshDisplay();
        } else {
            dialog.verticalOffset = expression.evaluate(dialog.verticalOffset);
            dialog.verticalControls.refreshDisplay();
        }
    }
}
