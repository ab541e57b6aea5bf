package unnamed;

import com.obritra.editor.Expression;

/**
 * The text spacing values of SpacingSettingsFragment: kind 0 the letter spacing, kind 1 the line
 * spacing, read from its text controls' table (each a mixed flag, then the value: letter spacing
 * 8 and 10, line spacing 12 and 14) and set with the controls' expressions 1 and 2.
 */
public final class ControlsCallback implements ValueModel {
    public final int kind;
    public final Object target;

    public ControlsCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ControlsCallback(Object target, int kind) {
        this(kind, target);
    }

    public final EditorControlNode node() {
        return ((SpacingSettingsFragment) this.target).nativeEditorTask;
    }

    public final FlatTable table() {
        EditorControlNode node = node();
        return node != null ? (FlatTable) node.value : null;
    }

    @Override
    public final boolean isEnabled() {
        return node() != null;
    }

    @Override
    public final boolean isMixed() {
        FlatTable table = table();
        int offset = table != null ? table.fieldOffset(this.kind == 0 ? 8 : 12) : 0;
        return offset != 0 && table.buffer.get(offset + table.position) != 0;
    }

    @Override
    public final double getValue() {
        FlatTable table = table();
        int offset = table != null ? table.fieldOffset(this.kind == 0 ? 10 : 14) : 0;
        return offset != 0 ? table.buffer.getDouble(offset + table.position) : 0.0;
    }

    @Override
    public final void applyExpression(Expression expression) {
        EditorControlNode node = node();
        if (node != null) {
            node.sendExpression(this.kind == 0 ? 1 : 2, expression);
        }
    }
}
