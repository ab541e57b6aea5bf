package unnamed;

import com.obritra.editor.Expression;

/**
 * The grid's size (kind 0) and subdivisions (kind 1) in the document settings panel, read from the
 * placement controls' table. The grid's fields follow the order the panel reads them in: 6 the grid
 * is available, 8 it is shown, then size (10), 14 its placement and subdivisions (16: 12 is the
 * flag that the editor menu reads from these controls); the commands are taken to follow the same
 * order as the switch's (3): 1 size, 2 subdivisions (inferred).
 */
public final class PlacementCallback implements ValueModel {
    public final PlacementSection section;
    public final int kind;

    public PlacementCallback(PlacementSection section, int kind) {
        this.section = section;
        this.kind = kind;
    }

    public final EditorControlNode node() {
        return section.host.fragment.placementState;
    }

    @Override
    public final boolean isEnabled() {
        EditorControlNode node = node();
        FlatTable table = node != null ? (FlatTable) node.value : null;
        if (table == null) {
            return false;
        }
        int offset = table.fieldOffset(6);
        return offset != 0 && table.buffer.get(offset + table.position) != 0 && node.isActive();
    }

    @Override
    public final double getValue() {
        EditorControlNode node = node();
        FlatTable table = node != null ? (FlatTable) node.value : null;
        if (table == null) {
            return 0.0;
        }
        int offset = table.fieldOffset(kind == 0 ? 10 : 16);
        return offset != 0 ? table.buffer.getDouble(offset + table.position) : 0.0;
    }

    @Override
    public final void applyExpression(Expression expression) {
        EditorControlNode node = node();
        if (node != null) {
            node.sendExpression(kind == 0 ? 1 : 2, expression);
        }
    }
}
