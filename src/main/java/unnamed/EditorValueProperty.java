package unnamed;

import com.obritra.editor.Expression;
import com.obritra.editor.controls.NativeEditorControls;

/**
 * The value behind one of the scale panel's two controls: mode 0 the horizontal scale (slot 46,
 * expression 25), 1 the vertical scale (slot 48, expression 26), in percent.
 */
public final class EditorValueProperty implements ValueModel {
    // Modes 0 and 1 are the scale pair; 2 and 3 the size (width, height) and 4 and 5 the skew
    // (horizontal, vertical) of the same panel opened for resize or skew, in the slots and
    // expressions that follow the scale pair's (inferred: the sources show only the scale pair).
    private static final int[] SLOTS = {46, 48, 52, 54, 56, 58};
    private static final int[] EXPRESSIONS = {25, 26, 27, 28, 29, 30};
    public final TransformScaleFragment fragment;
    public final int mode;

    public EditorValueProperty(TransformScaleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean isEnabled() {
        return this.fragment.controls != null && this.fragment.controls.value != null;
    }

    @Override
    public double getValue() {
        // The scale defaults to 100 %, the size and skew to 0, where the field is absent.
        double result = this.mode < 2 ? 100.0 : 0.0;
        EditorControlNode node = this.fragment.controls;
        if (node != null) {
            FlatTable table = (TableReader) node.value;
            if (table != null) {
                int pos = table.fieldOffset(SLOTS[this.mode]);
                if (pos != 0) {
                    result = table.buffer.getDouble(pos + table.position);
                }
            }
        }
        return result;
    }

    @Override
    public void applyExpression(Expression expr) {
        NativeEditorControls controls = this.fragment.controls;
        if (controls != null) {
            controls.sendExpression(EXPRESSIONS[this.mode], expr);
        }
    }
}
