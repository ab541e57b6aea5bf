package unnamed;

import com.obritra.editor.Expression;

/**
 * The text spacing values of SpacingSettingsFragment: kind 0 the letter spacing, kind 1 the line
 * spacing, read from its text controls' table (each a mixed flag, then the value: letter spacing
 * 50 and 52 (inferred: 8 and 10 are the text's own), line spacing 12 and 14) and set with the controls' expressions 1 and 2. Kind 2 the
 * skew of TextFormatFragment, from the same text controls.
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
        if (this.kind == 2) {
            return ((TextFormatFragment) this.target).presenter2;
        }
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
        int offset = table != null ? table.fieldOffset(this.kind == 0 ? 50 : this.kind == 1 ? 12 : 30) : 0;
        return offset != 0 && table.buffer.get(offset + table.position) != 0;
    }

    @Override
    public final double getValue() {
        FlatTable table = table();
        int offset = table != null ? table.fieldOffset(this.kind == 0 ? 52 : this.kind == 1 ? 14 : 32) : 0;
        return offset != 0 ? table.buffer.getDouble(offset + table.position) : 0.0;
    }

    @Override
    public final void applyExpression(Expression expression) {
        EditorControlNode node = node();
        if (node != null) {
            // Skew: fields 30 and 32 and expression 7 (not shown anywhere), between strikethrough (28, command 6) and alignment (34).
            node.sendExpression(this.kind == 0 ? 1 : this.kind == 1 ? 2 : 7, expression);
        }
    }
}
