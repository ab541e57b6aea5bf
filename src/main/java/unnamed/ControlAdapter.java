package unnamed;

import com.obritra.editor.Expression;

/** Binds a control to a {@link BaseEditorFragment2} value slot. */
public final class ControlAdapter implements ValueModel {

    public final int index;
    public final BaseEditorFragment2 target;

    /**
     * Index 0 maps to slot 0, and any other index maps to slot 1.
     */
    public ControlAdapter(BaseEditorFragment2 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final boolean isMixed() {
        switch (this.index) {
            case 0:
                return this.target.isIndeterminate(0);
            default:
                return this.target.isIndeterminate(1);
        }
    }

    /** Returns the current value for the bound control. */
    @Override
    public final double getValue() {
        return switch (index) {
            case 0 -> target.getControlValue(0);
            default -> target.getControlValue(1);
        };
    }

    /**
     * Enabled state is shared, so the index does not matter here.
     */
    @Override
    public final boolean isEnabled() {
        return switch (index) {
            case 0 -> target.isControlEnabled();
            default -> target.isControlEnabled();
        };
    }

    /** Updates the bound control's backing expression. */
    @Override
    public final void applyExpression(Expression expr) {
        switch (index) {
            case 0 -> target.setControlExpression(0, expr);
            default -> target.setControlExpression(1, expr);
        }
    }

    /**
     * The step is shared, so it ignores both the index and i.
     */
    @Override
    public final double stepScale(int i) {
        return switch (index) {
            case 0 -> target.getControlStep();
            default -> target.getControlStep();
        };
    }
}
