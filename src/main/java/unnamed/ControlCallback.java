package unnamed;

import com.obritra.editor.Expression;

/**
 * The value behind one of a transform panel's two coordinate controls (index 0 for X or the
 * angle, 1 for Y or the distance): read from the panel's controls state, where the pair sits in
 * slots 12 and 14 as the controls' coordinate readers take it, and changed by expression 2 (X) or
 * 3 (Y).
 */
public final class ControlCallback implements ValueModel {
    public final BaseFragment fragment;
    public final int index;

    public ControlCallback(BaseFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    private FlatTable table() {
        EditorControlNode node = fragment.controls;
        return node != null && node.value instanceof FlatTable ? (FlatTable) node.value : null;
    }

    @Override
    public final boolean isEnabled() {
        return table() != null;
    }

    @Override
    public final double getValue() {
        FlatTable table = table();
        int offset = table != null ? table.fieldOffset(index == 0 ? 12 : 14) : 0;
        return offset != 0 ? table.buffer.getDouble(offset + table.position) : 0.0;
    }

    @Override
    public final void applyExpression(Expression expression) {
        EditorControlNode node = fragment.controls;
        if (node != null) {
            node.sendExpression(index == 0 ? 2 : 3, expression);
        }
    }
}
