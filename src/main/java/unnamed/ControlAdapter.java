package unnamed;

import com.obritra.editor.Expression;

/**
 * Binds one of a nudge panel's two value controls ({@link BaseEditorFragment}) to its slot of the
 * panel's table: the value (slot 12 or 14), mixed (16 or 20: inferred), enabled (6) and the step
 * (24); a typed or stepped change goes out as expression 2 or 3.
 */
public final class ControlAdapter implements ValueModel {

    public final int index;
    public final BaseEditorFragment target;

    /**
     * Index 0 maps to slot 0, and any other index maps to slot 1.
     */
    public ControlAdapter(BaseEditorFragment target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final boolean isMixed() {
        switch (this.index) {
            case 0:
                return this.target.isFlagSetAt(0);
            default:
                return this.target.isFlagSetAt(1);
        }
    }

    /** Returns the current value for the bound control. */
    @Override
    public final double getValue() {
        return switch (index) {
            case 0 -> target.getValue(0);
            default -> target.getValue(1);
        };
    }

    /**
     * Enabled state is shared, so the index does not matter here.
     */
    @Override
    public final boolean isEnabled() {
        return switch (index) {
            case 0 -> target.hasFlagSet();
            default -> target.hasFlagSet();
        };
    }

    /** Updates the bound control's backing expression. */
    @Override
    public final void applyExpression(Expression expr) {
        switch (index) {
            case 0 -> target.setExpression(0, expr);
            default -> target.setExpression(1, expr);
        }
    }

    /**
     * The step is shared, so it ignores both the index and i.
     */
    @Override
    public final double stepScale(int i) {
        return switch (index) {
            case 0 -> target.getScale();
            default -> target.getScale();
        };
    }
}
