package unnamed;

import com.obritra.editor.Expression;

/**
 * The stroke width (kind 0) and miter limit in degrees (kind 1) of the selection, read from the
 * stroke controls' table: a mixed flag, then the value (width 6 and 8, miter 24 and 26). The
 * stroke panel's width controls use kind 0 with the panel's own stroke controls.
 */
public final class StrokeValueCallback extends BindingBase {
    public final Object fragment;
    public final int kind;

    public StrokeValueCallback(StrokeAdvancedOptionsFragment fragment, int kind) {
        super(true);
        this.fragment = fragment;
        this.kind = kind;
    }

    public StrokeValueCallback(StrokeOptionsFragment fragment) {
        super(true);
        this.fragment = fragment;
        this.kind = 0;
    }

    public final ControlsData data() {
        return this.fragment instanceof StrokeOptionsFragment
                ? ((StrokeOptionsFragment) this.fragment).strokeEditor
                : ((StrokeAdvancedOptionsFragment) this.fragment).data;
    }

    @Override
    public final boolean isMixed() {
        ControlsData data = data();
        FlatTable table = data != null ? data.table : null;
        if (table == null) {
            return false;
        }
        int offset = table.fieldOffset(this.kind == 0 ? 6 : 24);
        return offset != 0 && table.buffer.get(offset + table.position) != 0;
    }

    @Override
    public final double getValue() {
        ControlsData data = data();
        FlatTable table = data != null ? data.table : null;
        if (table == null) {
            return 0.0;
        }
        int offset = table.fieldOffset(this.kind == 0 ? 8 : 26);
        return offset != 0 ? table.buffer.getDouble(offset + table.position) : 0.0;
    }

    @Override
    public final void applyExpression(Expression expression) {
        ControlsData data = data();
        if (data != null) {
            data.sendExpression(this.kind == 0 ? 1 : 7, expression);
        }
    }
}
