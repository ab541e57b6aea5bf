package unnamed;

import com.obritra.editor.Expression;

/**
 * The value behind a value control, by kind: 1 the custom spacing of the linear spacing chooser,
 * kept in the chooser until it is applied; 7 the rotation of the rotate panel, read from its
 * controls' state (mixed flag in slot 6, degrees in slot 8, as the panels' state tables keep their
 * first value) and changed by expression 1.
 */
public final class ControlBinding2 implements ValueModel {
    public final int kind;
    public final Object target;

    public ControlBinding2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private FlatTable rotationTable() {
        EditorControlNode node = ((RotateTransformFragment) target).controls;
        return node != null && node.value instanceof FlatTable ? (FlatTable) node.value : null;
    }

    @Override
    public final boolean isEnabled() {
        switch (kind) {
            case 1:
                return ((LinearSpacingChooserFragment) target).selectedMode == 2;
            default:
                return rotationTable() != null;
        }
    }

    @Override
    public final boolean isMixed() {
        switch (kind) {
            case 1:
                return false;
            default: {
                FlatTable table = rotationTable();
                int offset = table != null ? table.fieldOffset(6) : 0;
                return offset != 0 && table.buffer.get(offset + table.position) != 0;
            }
        }
    }

    @Override
    public final double getValue() {
        switch (kind) {
            case 1:
                return ((LinearSpacingChooserFragment) target).horizontalSpacing;
            default: {
                FlatTable table = rotationTable();
                int offset = table != null ? table.fieldOffset(8) : 0;
                return offset != 0 ? table.buffer.getDouble(offset + table.position) : 0.0;
            }
        }
    }

    @Override
    public final void applyExpression(Expression expression) {
        switch (kind) {
            case 1: {
                LinearSpacingChooserFragment chooser = (LinearSpacingChooserFragment) target;
                chooser.horizontalSpacing = expression.evaluate(chooser.horizontalSpacing);
                chooser.spacingControls.refreshDisplay();
                return;
            }
            default: {
                EditorControlNode node = ((RotateTransformFragment) target).controls;
                if (node != null) {
                    node.sendExpression(1, expression);
                }
                return;
            }
        }
    }
}
