package unnamed;

import com.obritra.editor.Expression;
import com.obritra.editor.controls.NativeEditorControls;

public final class EditorValueProperty extends ExpressionProperty {
    public final TransformScaleFragment fragment;
    public final int mode;

    public EditorValueProperty(TransformScaleFragment fragment, int mode) {
        super(false);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public double getValue() {
        double result = 100.0;
        switch(this.mode) {
            case 0: {
                EditorControlNode node = this.fragment.editorControls;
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
                EditorControlNode node1 = this.fragment.editorControls;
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
    public void setExpression(Expression expr) {
        switch(this.mode) {
            case 0: {
                NativeEditorControls controls = this.fragment.editorControls;
                if(controls != null) {
                    controls.sendExpression(25, expr);
                }
                return;
            }
            default: {
                NativeEditorControls controls = this.fragment.editorControls;
                if(controls != null) {
                    controls.sendExpression(26, expr);
                }
                return;
            }
        }
    }
}
