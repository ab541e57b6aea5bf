package unnamed;

import com.obritra.editor.Expression;

/**
 * The value behind a corner radius control: corner 0 stands for all corners, 1 to 4 for the
 * top-left, top-right, bottom-right and bottom-left one. Each corner has a mixed flag and a radius
 * in the corner controls' state, in that order from slot 6 on (as the panels' state tables keep
 * their values), and is changed by expression corner + 1.
 */
public final class CornerControlCallback implements ValueModel {
    public final CornerRadiusFragment fragment;
    public final int corner;

    public CornerControlCallback(CornerRadiusFragment fragment, int corner) {
        this.fragment = fragment;
        this.corner = corner;
    }

    private FlatTable table() {
        EditorControlNode session = fragment.editSession;
        return session != null && session.value instanceof FlatTable ? (FlatTable) session.value : null;
    }

    @Override
    public final boolean isEnabled() {
        return table() != null;
    }

    @Override
    public final boolean isMixed() {
        FlatTable table = table();
        int offset = table != null ? table.fieldOffset(6 + corner * 4) : 0;
        return offset != 0 && table.buffer.get(offset + table.position) != 0;
    }

    @Override
    public final double getValue() {
        FlatTable table = table();
        int offset = table != null ? table.fieldOffset(8 + corner * 4) : 0;
        return offset != 0 ? table.buffer.getDouble(offset + table.position) : 0.0;
    }

    @Override
    public final void applyExpression(Expression expression) {
        EditorControlNode session = fragment.editSession;
        if (session != null) {
            session.sendExpression(corner + 1, expression);
        }
    }
}
