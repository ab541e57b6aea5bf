package unnamed;

import com.obritra.editor.Expression;
import com.obritra.editor.controls.NativeEditorControls;

/**
 * The value behind one of the scale panel's controls: mode 0 the horizontal scale (slot 46,
 * expression 25), any other mode the vertical scale (slot 48, expression 26), in percent.
 */
public final class EditorValueProperty implements ValueModel {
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
        double result = 100.0;
        switch(this.mode) {
            case 0: {
                EditorControlNode node = this.fragment.controls;
                if(node != null) {
                    FlatTable table = (TableReader)node.value;
                    if(table != null) {
                        int pos = table.fieldOffset(46);
                        if(pos != 0) {
                            result = table.buffer.getDouble(pos + table.position);
                        }
                    }
                }
                break;
            }
            default: {
                EditorControlNode node1 = this.fragment.controls;
                if(node1 != null) {
                    FlatTable table1 = (TableReader)node1.value;
                    if(table1 != null) {
                        int pos1 = table1.fieldOffset(48);
                        if(pos1 != 0) {
                            result = table1.buffer.getDouble(pos1 + table1.position);
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void applyExpression(Expression expr) {
        switch(this.mode) {
            case 0: {
                NativeEditorControls controls = this.fragment.controls;
                if(controls != null) {
                    controls.sendExpression(25, expr);
                }
                return;
            }
            default: {
                NativeEditorControls controls = this.fragment.controls;
                if(controls != null) {
                    controls.sendExpression(26, expr);
                }
                return;
            }
        }
    }
}
