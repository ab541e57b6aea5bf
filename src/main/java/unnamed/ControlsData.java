package unnamed;

import com.obritra.editor.NativeEditor;

import java.nio.ByteBuffer;

/**
 * The state of a panel's editor controls; kind is the control set: 0 blur, 1 bucket fill,
 * 2 document, 3 selection (ColorSource), 4 path and pen, 6 stroke, 7 pencil (inferred). The state table is kept as table (state
 * and settings name the same table for their panels).
 *
 * The panels read most fields themselves; the accessors use the fields they leave free:
 * stroke (6) 4 item count, 20 join mixed, 22 join, 30 dash style (next to the placement, cap and
 * style pairs at 12 to 18 and 28); document (2) 4 editable, 8 toggled, 10 activated, 12 units,
 * 16 colour, 18 colour profile (20 is the profile name); bucket fill (1) 4 colour; the mode of a
 * panel's controls 4, its selected count 6.
 */
public final class ControlsData extends ColorSource {
    public FlatTable state;
    public FlatTable settings;

    public ControlsData(NativeEditor editor, int kind) {
        super(editor, kind);
    }

    @Override
    public final void onNativeBuffer(ByteBuffer buffer) {
        super.onNativeBuffer(buffer);
        if (this.kind == 6) {   // the stroke panel's dash rows read it as a TableReader (slot 32's doubles)
            TableReader stroke = new TableReader(0);
            stroke.init(buffer, this.data.position);
            this.table = stroke;
        }
        this.state = this.table;
        this.settings = this.table;
    }

    public final int getMode() {
        return readInt(table, 4);
    }

    public final int getSelectedCount() {
        return readInt(table, 6);
    }

    // Stroke

    public final boolean isEmpty() {
        return readInt(table, 4) == 0;
    }

    public final boolean isJoinMixed() {
        return readFlag(table, 20);
    }

    public final int getJoin() {
        return readInt(table, 22);
    }

    public final int getDashStyle() {
        return readInt(table, 30);
    }

    // Document

    public final boolean isEditable() {
        return readFlag(table, 4);
    }

    public final boolean isToggled() {
        return readFlag(table, 8);
    }

    public final boolean isActivated() {
        return readFlag(table, 10);
    }

    public final int getUnits() {
        return readInt(table, 12);
    }

    public final int getColorProfile() {
        return readInt(table, 18);
    }
}
