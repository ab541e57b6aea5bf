/*
 * Connects one numeric editor control to ThreeDEditorState. It reads the control's current value
 * and its active flag from the state's BitSetData buffer, decides whether the control may be
 * edited, and forwards edits as expressions. Every method fetches the state again from the
 * supplier, and a null state or null data leads to a per-control default value or to false.
 * controlId selects the field pair and the outgoing expression id, while enabledMode selects which
 * condition on the state gates edits. applyExpression sends nothing unless isEnabled returns true,
 * so an edit made without a selection is dropped without any error.
 */
package unnamed;

import com.obritra.editor.Expression;
import com.obritra.editor.controls.NativeEditorControls;

import java.util.function.Supplier;

/**
 * Binds one numeric control to fields in the 3D editor state's data table. controlId 0 to 9 pick fixed fields;
 * any other id takes the default branch. Each control has a value field and a flag field two ids
 * higher: control 4 reads value 64 and flag 66, control 7 reads value 14 and flag 16.
 */
public final class ExpressionControlBinding extends BindingBase {
    /**
     * Called on every read and write; it may return null, and each method checks for that.
     */
    public final Supplier stateSupplier;
    /**
     * Selects the field pair read by isMixed and getValue and the id passed to sendExpression. Ids
     * outside 0 to 9 share the default branch, except in getValue's null-state path, where only 10
     * gets 45.0.
     */
    public final int controlId;
    /**
     * Chooses the isEnabled rule, one of 1, 2 or 3.
     */
    public final int enabledMode;

    /**
     * The arguments come in the order supplier, mode, control id, which differs from the field
     * order; swapping the two ints changes both the fields read and the enable rule.
     */
    public ExpressionControlBinding(Supplier stateSupplier, int enabledMode, int controlId) {
        super(true);
        this.controlId = controlId;
        this.stateSupplier = stateSupplier;
        this.enabledMode = enabledMode;
    }

    // A control is active only when its flag field is present and non-zero.
    @Override
    public final boolean isMixed() {
        // A null state or null data gives false. For control 2, if fieldOffset(42) returns 0, flag
        // stays 0, active becomes false and the method returns false; a non-zero byte at offset
        // plus start breaks out early with active still true.
        ThreeDEditorState controlsWrapper = (ThreeDEditorState) this.stateSupplier.get();
        if (controlsWrapper != null) {
            boolean active = true;
            switch (this.controlId) {
                case 0:
                    BitSetData bitSetData = controlsWrapper.data;
                    if (bitSetData != null) {
                        // A zero offset is treated as no field: the buffer is not read, so the
                        // flag stays 0.
                        int fieldOffset = bitSetData.fieldOffset(32);
                        int flag = 0;
                        if (fieldOffset != 0) {
                            flag = bitSetData.buffer.get(fieldOffset + bitSetData.start);
                        }
                        // This break leaves the switch before active = false is reached, which is
                        // how a present, non-zero flag keeps the control active.
                        if (flag != 0) {
                            break;
                        }
                    }
                    active = false;
                    break;
                case 1:
                    BitSetData bitSetData2 = controlsWrapper.data;
                    if (bitSetData2 != null) {
                        int fieldOffset2 = bitSetData2.fieldOffset(38);
                        int flag = 0;
                        if (fieldOffset2 != 0) {
                            flag = bitSetData2.buffer.get(fieldOffset2 + bitSetData2.start);
                        }
                        if (flag != 0) {
                            break;
                        }
                    }
                    active = false;
                    break;
                case 2:
                    BitSetData bitSetData3 = controlsWrapper.data;
                    if (bitSetData3 != null) {
                        int fieldOffset3 = bitSetData3.fieldOffset(42);
                        int flag = 0;
                        if (fieldOffset3 != 0) {
                            flag = bitSetData3.buffer.get(fieldOffset3 + bitSetData3.start);
                        }
                        if (flag != 0) {
                            break;
                        }
                    }
                    active = false;
                    break;
                case 3:
                    BitSetData bitSetData4 = controlsWrapper.data;
                    if (bitSetData4 != null) {
                        int fieldOffset4 = bitSetData4.fieldOffset(46);
                        int flag = 0;
                        if (fieldOffset4 != 0) {
                            flag = bitSetData4.buffer.get(fieldOffset4 + bitSetData4.start);
                        }
                        if (flag != 0) {
                            break;
                        }
                    }
                    active = false;
                    break;
                case 4:
                    BitSetData bitSetData5 = controlsWrapper.data;
                    if (bitSetData5 != null) {
                        int fieldOffset5 = bitSetData5.fieldOffset(66);
                        int flag = 0;
                        if (fieldOffset5 != 0) {
                            flag = bitSetData5.buffer.get(fieldOffset5 + bitSetData5.start);
                        }
                        if (flag != 0) {
                            break;
                        }
                    }
                    active = false;
                    break;
                case 5:
                    BitSetData bitSetData6 = controlsWrapper.data;
                    if (bitSetData6 != null) {
                        int fieldOffset6 = bitSetData6.fieldOffset(70);
                        int flag = 0;
                        if (fieldOffset6 != 0) {
                            flag = bitSetData6.buffer.get(fieldOffset6 + bitSetData6.start);
                        }
                        if (flag != 0) {
                            break;
                        }
                    }
                    active = false;
                    break;
                case 6:
                    BitSetData bitSetData7 = controlsWrapper.data;
                    if (bitSetData7 != null) {
                        int fieldOffset7 = bitSetData7.fieldOffset(50);
                        int flag = 0;
                        if (fieldOffset7 != 0) {
                            flag = bitSetData7.buffer.get(fieldOffset7 + bitSetData7.start);
                        }
                        if (flag != 0) {
                            break;
                        }
                    }
                    active = false;
                    break;
                case 7:
                    BitSetData bitSetData8 = controlsWrapper.data;
                    if (bitSetData8 != null) {
                        int fieldOffset8 = bitSetData8.fieldOffset(16);
                        int flag = 0;
                        if (fieldOffset8 != 0) {
                            flag = bitSetData8.buffer.get(fieldOffset8 + bitSetData8.start);
                        }
                        if (flag != 0) {
                            break;
                        }
                    }
                    active = false;
                    break;
                case 8:
                    BitSetData bitSetData9 = controlsWrapper.data;
                    if (bitSetData9 != null) {
                        int fieldOffset9 = bitSetData9.fieldOffset(20);
                        int flag = 0;
                        if (fieldOffset9 != 0) {
                            flag = bitSetData9.buffer.get(fieldOffset9 + bitSetData9.start);
                        }
                        if (flag != 0) {
                            break;
                        }
                    }
                    active = false;
                    break;
                case 9:
                    BitSetData bitSetData10 = controlsWrapper.data;
                    if (bitSetData10 != null) {
                        int fieldOffset10 = bitSetData10.fieldOffset(24);
                        int flag = 0;
                        if (fieldOffset10 != 0) {
                            flag = bitSetData10.buffer.get(fieldOffset10 + bitSetData10.start);
                        }
                        if (flag != 0) {
                            break;
                        }
                    }
                    active = false;
                    break;
                // Every controlId outside 0 to 9, including negative ones, reads flag field 28.
                default:
                    BitSetData bitSetData11 = controlsWrapper.data;
                    if (bitSetData11 != null) {
                        int fieldOffset11 = bitSetData11.fieldOffset(28);
                        int flag = 0;
                        if (fieldOffset11 != 0) {
                            flag = bitSetData11.buffer.get(fieldOffset11 + bitSetData11.start);
                        }
                        if (flag != 0) {
                            break;
                        }
                    }
                    active = false;
                    break;
            }
            if (active) {
                return true;
            }
        }
        return false;
    }

    // Each control falls back to its own default when the controls or the field are missing.
    @Override
    public final double getValue() {
        // There are three fallback kinds. A null state gives a per-id constant, null data gives
        // the matching constant, and data without the field gives 0.0 for most controls but 50.0
        // for control 6 and 45.0 for the default branch.
        ThreeDEditorState controlsWrapper = (ThreeDEditorState) this.stateSupplier.get();
        double case5Value;
        double case4Value;
        double defaultValue;
        if (controlsWrapper != null) {
            switch (this.controlId) {
                case 0:
                    BitSetData bitSetData = controlsWrapper.data;
                    if (bitSetData != null) {
                        int fieldOffset = bitSetData.fieldOffset(30);
                        double value = 0.0d;
                        // The double is read at the field offset plus the table's start; a zero
                        // offset means the field is absent, and the value stays 0.0.
                        if (fieldOffset != 0) {
                            value = bitSetData.buffer.getDouble(fieldOffset + bitSetData.start);
                        }
                        defaultValue = value;
                    } else {
                        defaultValue = 0.0d;
                    }
                    return defaultValue;
                case 1:
                    BitSetData bitSetData2 = controlsWrapper.data;
                    if (bitSetData2 != null) {
                        int fieldOffset2 = bitSetData2.fieldOffset(36);
                        double value = 0.0d;
                        if (fieldOffset2 != 0) {
                            value = bitSetData2.buffer.getDouble(fieldOffset2 + bitSetData2.start);
                        }
                        defaultValue = value;
                    } else {
                        defaultValue = 0.0d;
                    }
                    return defaultValue;
                case 2:
                    BitSetData bitSetData3 = controlsWrapper.data;
                    if (bitSetData3 != null) {
                        int fieldOffset3 = bitSetData3.fieldOffset(40);
                        double value = 0.0d;
                        if (fieldOffset3 != 0) {
                            value = bitSetData3.buffer.getDouble(fieldOffset3 + bitSetData3.start);
                        }
                        defaultValue = value;
                    } else {
                        defaultValue = 0.0d;
                    }
                    return defaultValue;
                case 3:
                    BitSetData bitSetData4 = controlsWrapper.data;
                    if (bitSetData4 != null) {
                        int fieldOffset4 = bitSetData4.fieldOffset(44);
                        double value = 0.0d;
                        if (fieldOffset4 != 0) {
                            value = bitSetData4.buffer.getDouble(fieldOffset4 + bitSetData4.start);
                        }
                        defaultValue = value;
                    } else {
                        defaultValue = 0.0d;
                    }
                    return defaultValue;
                // For controls 4 and 5, a missing field gives 0.0, while missing data gives the
                // constant below, so the two fallbacks differ.
                case 4:
                    BitSetData bitSetData5 = controlsWrapper.data;
                    if (bitSetData5 != null) {
                        int fieldOffset5 = bitSetData5.fieldOffset(64);
                        case4Value = 0.0d;
                        if (fieldOffset5 != 0) {
                            case4Value = bitSetData5.buffer.getDouble(fieldOffset5 + bitSetData5.start);
                        }
                    } else {
                        case4Value = -58.3924977537511d;
                    }
                    return case4Value;
                case 5:
                    BitSetData bitSetData6 = controlsWrapper.data;
                    if (bitSetData6 != null) {
                        int fieldOffset6 = bitSetData6.fieldOffset(68);
                        case5Value = 0.0d;
                        if (fieldOffset6 != 0) {
                            case5Value = bitSetData6.buffer.getDouble(fieldOffset6 + bitSetData6.start);
                        }
                    } else {
                        case5Value = 59.259439103333385d;
                    }
                    return case5Value;
                // Unlike 4 and 5, control 6 uses 50.0 both when data is missing and when the field
                // is absent. A present field returns directly; the other paths reach the final
                // return through break.
                case 6:
                    BitSetData bitSetData7 = controlsWrapper.data;
                    if (bitSetData7 != null) {
                        int fieldOffset7 = bitSetData7.fieldOffset(48);
                        defaultValue = 50.0d;
                        if (fieldOffset7 != 0) {
                            defaultValue = bitSetData7.buffer.getDouble(fieldOffset7 + bitSetData7.start);
                            return defaultValue;
                        }
                    } else {
                        defaultValue = 50.0d;
                    }
                    break;
                case 7:
                    BitSetData bitSetData8 = controlsWrapper.data;
                    if (bitSetData8 != null) {
                        int fieldOffset8 = bitSetData8.fieldOffset(14);
                        double value = 0.0d;
                        if (fieldOffset8 != 0) {
                            value = bitSetData8.buffer.getDouble(fieldOffset8 + bitSetData8.start);
                        }
                        defaultValue = value;
                    } else {
                        defaultValue = 0.0d;
                    }
                    return defaultValue;
                case 8:
                    BitSetData bitSetData9 = controlsWrapper.data;
                    if (bitSetData9 != null) {
                        int fieldOffset9 = bitSetData9.fieldOffset(18);
                        double value = 0.0d;
                        if (fieldOffset9 != 0) {
                            value = bitSetData9.buffer.getDouble(fieldOffset9 + bitSetData9.start);
                        }
                        defaultValue = value;
                    } else {
                        defaultValue = 0.0d;
                    }
                    return defaultValue;
                case 9:
                    BitSetData bitSetData10 = controlsWrapper.data;
                    if (bitSetData10 != null) {
                        int fieldOffset10 = bitSetData10.fieldOffset(22);
                        double value = 0.0d;
                        if (fieldOffset10 != 0) {
                            value = bitSetData10.buffer.getDouble(fieldOffset10 + bitSetData10.start);
                        }
                        defaultValue = value;
                    } else {
                        defaultValue = 0.0d;
                    }
                    return defaultValue;
                // Same shape as case 6, with field 26 and a fallback of 45.0; reached by any
                // controlId outside 0 to 9.
                default:
                    BitSetData bitSetData11 = controlsWrapper.data;
                    if (bitSetData11 != null) {
                        int fieldOffset11 = bitSetData11.fieldOffset(26);
                        defaultValue = 45.0d;
                        if (fieldOffset11 != 0) {
                            defaultValue = bitSetData11.buffer.getDouble(fieldOffset11 + bitSetData11.start);
                            return defaultValue;
                        }
                    } else {
                        defaultValue = 45.0d;
                    }
                    break;
            }
        } else {
            // Without state, only a few ids have non-zero defaults. For example, controlId 10
            // gives 45.0 here and also 45.0 when state exists but data is null. controlId 11 gives
            // 0.0 here but 45.0 with null data, because this switch names 10 alone while the
            // switch above sends every id past 9 to its default.
            switch (this.controlId) {
                case 4:
                    defaultValue = -58.3924977537511d;
                    break;
                case 5:
                    defaultValue = 59.259439103333385d;
                    break;
                case 6:
                    defaultValue = 50.0d;
                    break;
                case 10:
                    defaultValue = 45.0d;
                    break;
                default:
                    defaultValue = 0.0d;
                    break;
            }
        }
        // Reached from case 6 and the default case after break, and from the null-state switch.
        return defaultValue;
    }

    @Override
    public final boolean isEnabled() {
        // No state or no selection disables the control before enabledMode is examined, so an
        // unknown mode throws only when a selection exists.
        ThreeDEditorState controlsWrapper = (ThreeDEditorState) this.stateSupplier.get();
        if (controlsWrapper == null || !controlsWrapper.hasSelection()) {
            return false;
        }
        boolean enabled = true;
        // Modes 1 to 3 are kinds 0 to 2; any other mode throws IncompatibleClassChangeError
        // rather than returning false.
        switch (this.enabledMode - 1) {
            // Mode 1: a selection alone is enough.
            case 0:
                break;
            case 1:
                // hasSelection repeats the check above; isPremium is static on ThreeDEditorState, and
                // isGeometryApplied is the wrapper's, not this binding's.
                enabled = controlsWrapper.hasSelection() && ThreeDEditorState.isPremium() && controlsWrapper.isGeometryApplied();
                break;
            case 2:
                // Mode 3: enabledMode 3 becomes case 2, so only the state's lighting check
                // decides.
                enabled = controlsWrapper.isLightingEnabled();
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        return enabled;
    }

    @Override
    public final void applyExpression(Expression expression) {
        // The state is used through its NativeEditorControls type. isEnabled fetches the state
        // from the supplier again, so the two calls can see different objects if the supplier's
        // result changes in between.
        NativeEditorControls controls = (ThreeDEditorState) this.stateSupplier.get();
        if (controls != null && isEnabled()) {
            // Outgoing ids follow the order of the value fields. Controls 7, 8, 9, default, 0, 1,
            // 2, 3 and 6 read fields 14 to 48 in rising order and send 1 to 9, while controls 4
            // and 5 read fields 64 and 68 and send 20 and 21.
            switch (this.controlId) {
                case 0:
                    controls.sendExpression(5, expression);
                    return;
                case 1:
                    controls.sendExpression(6, expression);
                    return;
                case 2:
                    controls.sendExpression(7, expression);
                    return;
                case 3:
                    controls.sendExpression(8, expression);
                    return;
                case 4:
                    controls.sendExpression(20, expression);
                    return;
                case 5:
                    controls.sendExpression(21, expression);
                    return;
                case 6:
                    controls.sendExpression(9, expression);
                    return;
                case 7:
                    controls.sendExpression(1, expression);
                    return;
                case 8:
                    controls.sendExpression(2, expression);
                    return;
                case 9:
                    controls.sendExpression(3, expression);
                    return;
                // Any controlId outside 0 to 9 sends id 4.
                default:
                    controls.sendExpression(4, expression);
                    return;
            }
        }
    }
}
