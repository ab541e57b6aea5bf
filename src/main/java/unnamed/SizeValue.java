/*
 * Binds one dimension of a GridSizeDialogFragment to an editable value: index 0 reads and writes
 * columns, and any other index uses rows.
 */
package unnamed;

import com.obritra.editor.Expression;

public final class SizeValue extends BindingBase {
    public final int index;
    public final GridSizeDialogFragment owner;

    public SizeValue(GridSizeDialogFragment owner, int index) {
        super(true);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final double getValue() {
        int index = this.index;
        switch (index) {
            case 0:
                return this.owner.columns;
            default:
                return this.owner.rows;
        }
    }

    @Override
    public final void applyExpression(Expression expression) {
        switch (this.index) {
            case 0:
                // The expression is evaluated with the current count as input, then rounded and
                // clamped to at least 1; for example, 2.6 becomes 3 and -4 becomes 1.
                // updateSelection runs after that.
                this.owner.columns = Math.max((int) Math.round(expression.evaluate((double) this.owner.columns)), 1);
                this.owner.updateSelection();
                return;
            default:
                this.owner.rows = Math.max((int) Math.round(expression.evaluate((double) this.owner.rows)), 1);
                this.owner.updateSelection();
                return;
        }
    }
}
