/*
 * Exposes one slot of a SlotPanel as a ValueModel and looks up the panel's current SlotEditor on
 * every call rather than keeping one. The slot counts as enabled only while that editor exists, is
 * not unavailable and is not locked. getValue reads a double from the editor's selected row, and
 * applyExpression gives an expression to the editor under a key derived from the selected index;
 * the slot number picks both the field read and the key range.
 */
package unnamed;

import com.obritra.editor.Expression;

public final class SlotValueSource implements ValueModel {
    public final SlotPanel owner;

    public final int slot;

    public SlotValueSource(SlotPanel owner, int slotNumber) {
        super();
        this.slot = slotNumber;
        this.owner = owner;
    }

    @Override
    public boolean isEnabled() {
        // All three cases apply the same test, so isEnabled gives the same answer for every slot.
        switch (this.slot) {
            case 0: {
                SlotEditor editor = this.owner.slotEditor;
                return editor != null && !editor.isUnavailable() && !this.owner.slotEditor.isLocked();
            }
            case 1: {
                SlotEditor editor = this.owner.slotEditor;
                return editor != null && !editor.isUnavailable() && !this.owner.slotEditor.isLocked();
            }
            default: {
                SlotEditor editor = this.owner.slotEditor;
                return editor != null && !editor.isUnavailable() && !this.owner.slotEditor.isLocked();
            }
        }
    }

    @Override
    public double getValue() {
        // value stays 0.0 when the editor is disabled, the table is null, rowAt gives null, or the
        // row lacks the field.
        SlotRow row = null;
        double value = 0.0;
        switch (this.slot) {
            case 0: {
                SlotEditor editor = this.owner.slotEditor;
                if (editor != null && !editor.isUnavailable() && !this.owner.slotEditor.isLocked()) {
                    SlotEditor current = this.owner.slotEditor;
                    int index = current.selectedIndex();
                    SlotTable table = current.table;
                    if (table != null) {
                        row = table.rowAt(index);
                    }
                    if (row != null) {
                        // Slot 0 reads the field at offset 14, slot 1 at 16 and any other slot at
                        // 12; a zero offset means the row lacks that field.
                        int offset = row.fieldOffset(14);
                        if (offset != 0) {
                            value = row.buffer.getDouble(offset + row.tablePosition);
                        }
                    }
                }
                return value;
            }
            case 1: {
                SlotEditor editor = this.owner.slotEditor;
                if (editor != null && !editor.isUnavailable() && !this.owner.slotEditor.isLocked()) {
                    SlotEditor current = this.owner.slotEditor;
                    int index = current.selectedIndex();
                    SlotTable table = current.table;
                    if (table != null) {
                        row = table.rowAt(index);
                    }
                    if (row != null) {
                        int offset = row.fieldOffset(16);
                        if (offset != 0) {
                            value = row.buffer.getDouble(offset + row.tablePosition);
                        }
                    }
                }
                return value;
            }
            default: {
                SlotEditor editor = this.owner.slotEditor;
                if (editor != null && !editor.isUnavailable() && !this.owner.slotEditor.isLocked()) {
                    SlotEditor current = this.owner.slotEditor;
                    int index = current.selectedIndex();
                    SlotTable table = current.table;
                    if (table != null) {
                        row = table.rowAt(index);
                    }
                    if (row != null) {
                        int offset = row.fieldOffset(12);
                        if (offset != 0) {
                            value = row.buffer.getDouble(offset + row.tablePosition);
                        }
                    }
                }
                return value;
            }
        }
    }

    @Override
    public void applyExpression(Expression expression) {
        // Unlike getValue, this does not check the unavailable or locked state; it needs only an
        // editor and a non-negative selected index.
        SlotEditor editor = this.owner.slotEditor;
        if (editor == null) {
            return;
        }
        int index = editor.selectedIndex();
        if (index < 0) {
            return;
        }
        // each slot stores its expressions under its own key range
        switch (this.slot) {
            case 0:
                // E.g. selected index 2 gives key 4002 here, 5002 for slot 1 and 6002 for any
                // other slot.
                editor.setExpression(index + 4000, expression);
                return;
            case 1:
                editor.setExpression(index + 5000, expression);
                return;
            default:
                editor.setExpression(index + 6000, expression);
                return;
        }
    }
}
