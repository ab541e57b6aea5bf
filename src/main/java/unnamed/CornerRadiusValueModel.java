/*
 * Reads one corner's state from the owner's edit session and sends its changes back through that
 * same session. The session is read again on each call, so a session that is replaced or cleared
 * later is followed. isEnabled and getValue both look up a field offset in the session's FlatTable
 * and read at that offset plus the table's position. An offset of 0 means the field is absent and
 * reads as false or 0, the same as having no session or no table.
 */
package unnamed;

import com.obritra.editor.Expression;
import com.obritra.editor.controls.NativeEditorControls;

/**
 * The value behind a corner radius control: index 0 stands for all corners, 1 to 4 for the
 * top-left, top-right, bottom-right and bottom-left one. Each can be changed where its flag (slots
 * 8 to 16) is set; its radius sits in slots 18 to 26; a change is expression index + 1.
 */
public final class CornerRadiusValueModel implements ValueModel {
    /**
     * Picks the flag slot, the radius slot and the expression index together. For example, 2 reads
     * flag slot 12 and radius slot 22, and sends expression 3.
     */
    public final int index;
    public final CornerRadiusFragment owner;

    public CornerRadiusValueModel(CornerRadiusFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final boolean isEnabled() {
        EditorControlNode session = owner.editSession;
        if (session != null) {
            FlatTable bits = (FlatTable) session.value;

            if (bits != null) {
                // Any index other than 1 to 4, including 0, falls to the default case and uses the
                // all-corners slots.
                switch (index) {
                    default: {
                        int offset = bits.fieldOffset(8);
                        // Any nonzero byte at the flag's position counts as enabled.
                        return offset != 0 && bits.buffer.get(offset + bits.position) != 0;
                    }
                    case 1: {
                        int offset = bits.fieldOffset(10);
                        return offset != 0 && bits.buffer.get(offset + bits.position) != 0;
                    }
                    case 2: {
                        int offset = bits.fieldOffset(12);
                        return offset != 0 && bits.buffer.get(offset + bits.position) != 0;
                    }
                    case 3: {
                        int offset = bits.fieldOffset(14);
                        return offset != 0 && bits.buffer.get(offset + bits.position) != 0;
                    }
                    case 4: {
                        int offset = bits.fieldOffset(16);
                        return offset != 0 && bits.buffer.get(offset + bits.position) != 0;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public final double getValue() {
        EditorControlNode session = owner.editSession;
        if (session != null) {
            FlatTable bits = (FlatTable) session.value;

            if (bits != null) {
                switch (index) {
                    default: {
                        int offset = bits.fieldOffset(18);
                        // A missing radius field gives 0, so a caller can't tell an absent radius
                        // from a radius of 0.
                        return offset != 0 ? bits.buffer.getDouble(offset + bits.position) : 0;
                    }
                    case 1: {
                        int offset = bits.fieldOffset(20);
                        return offset != 0 ? bits.buffer.getDouble(offset + bits.position) : 0;
                    }
                    case 2: {
                        int offset = bits.fieldOffset(22);
                        return offset != 0 ? bits.buffer.getDouble(offset + bits.position) : 0;
                    }
                    case 3: {
                        int offset = bits.fieldOffset(24);
                        return offset != 0 ? bits.buffer.getDouble(offset + bits.position) : 0;
                    }
                    case 4: {
                        int offset = bits.fieldOffset(26);
                        return offset != 0 ? bits.buffer.getDouble(offset + bits.position) : 0;
                    }
                }
            }
        }

        return 0;
    }

    @Override
    public final void applyExpression(Expression model) {
        // Without a session the expression is dropped; otherwise index 0 goes out as expression 1
        // and index 4 as expression 5.
        NativeEditorControls controls = owner.editSession;
        if (controls != null)
            controls.sendExpression(index + 1, model);
    }
}
