/*
 * Binds one numeric stroke option, picked by index, between a StrokeAdvancedOptionsFragment's data
 * and an editor expression. getValue reads the current number from the table behind data.
 * applyExpression sends a new expression to that same data object, using a command id chosen by
 * index. Indexes 0 and 1 read the two elements of one vector field, and any other index reads a
 * scalar double field. While data is null, getValue returns 0.0 and applyExpression sends nothing.
 */
package unnamed;

import com.obritra.editor.Expression;
import com.obritra.editor.controls.NativeEditorControls;

public final class ExpressionProperty extends BindingBase {
    public final StrokeAdvancedOptionsFragment controls;
    public final int index;

    public ExpressionProperty(StrokeAdvancedOptionsFragment strokeAdvancedOptionsFragment, int i) {
        super(true);
        this.index = i;
        this.controls = strokeAdvancedOptionsFragment;
    }

    @Override
    public final double getValue() {
        double d = 0.0d;
        // Every branch starts from 0.0 and keeps it whenever the data, the table or the field is
        // missing.
        switch (this.index) {
            case 0:
                StrokeAdvancedOptionsFragment strokeAdvancedOptionsFragment = this.controls;
                ControlsData strokeModel = strokeAdvancedOptionsFragment.data;
                if (strokeModel != null) {
                    int i = 0;
                    BufferTable table = (TableReader) strokeModel.table;
                    if (table != null) {
                        // fieldOffset gives 0 for an absent field, which leaves the length at 0.
                        int __offset = table.fieldOffset(32);
                        if (__offset != 0) {
                            i = table.vectorLength(__offset);
                        }
                    }
                    // Only a vector of exactly two values is read; with length 1 or 3 the result
                    // stays 0.0.
                    if (i == 2) {
                        // Index 0 takes element 0 of the pair; index 1 below takes element 1.
                        d = ((TableReader) strokeModel.table).getDoubleAt(0);
                    }
                }
                return d;
            case 1:
                StrokeAdvancedOptionsFragment strokeAdvancedOptionsFragment2 = this.controls;
                ControlsData strokeModel2 = strokeAdvancedOptionsFragment2.data;
                if (strokeModel2 != null) {
                    int i2 = 0;
                    BufferTable table2 = (TableReader) strokeModel2.table;
                    if (table2 != null) {
                        int __offset2 = table2.fieldOffset(32);
                        if (__offset2 != 0) {
                            i2 = table2.vectorLength(__offset2);
                        }
                    }
                    if (i2 == 2) {
                        d = ((TableReader) strokeModel2.table).getDoubleAt(1);
                    }
                }
                return d;
            default:
                StrokeAdvancedOptionsFragment strokeAdvancedOptionsFragment3 = this.controls;
                ControlsData strokeModel3 = strokeAdvancedOptionsFragment3.data;
                if (strokeModel3 != null) {
                    BufferTable table3 = (TableReader) strokeModel3.table;
                    if (table3 != null) {
                        // Field 34 is a scalar double, read at the table's position plus the
                        // field's offset in the buffer.
                        int __offset3 = table3.fieldOffset(34);
                        if (__offset3 != 0) {
                            d = table3.buffer.getDouble(__offset3 + table3.position);
                        }
                    }
                }
                return d;
        }
    }

    @Override
    public final void applyExpression(Expression expression) {
        // Index 0 sends id 9, index 1 sends id 11 and any other index sends id 13; the expression
        // goes out unchanged.
        switch (this.index) {
            case 0:
                StrokeAdvancedOptionsFragment strokeAdvancedOptionsFragment = this.controls;
                NativeEditorControls nativeEditorControls = strokeAdvancedOptionsFragment.data;
                if (nativeEditorControls != null) {
                    nativeEditorControls.sendExpression(9, expression);
                    return;
                }
                return;
            case 1:
                StrokeAdvancedOptionsFragment strokeAdvancedOptionsFragment2 = this.controls;
                NativeEditorControls nativeEditorControls2 = strokeAdvancedOptionsFragment2.data;
                if (nativeEditorControls2 != null) {
                    nativeEditorControls2.sendExpression(11, expression);
                    return;
                }
                return;
            default:
                StrokeAdvancedOptionsFragment strokeAdvancedOptionsFragment3 = this.controls;
                NativeEditorControls nativeEditorControls3 = strokeAdvancedOptionsFragment3.data;
                if (nativeEditorControls3 != null) {
                    nativeEditorControls3.sendExpression(13, expression);
                    return;
                }
                return;
        }
    }
}
