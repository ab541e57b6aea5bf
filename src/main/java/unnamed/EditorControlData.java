/*
 * Decodes editor control settings from a little-endian table buffer handed in by the native layer
 * and exposes them as lists and indexes. Each onNativeBuffer call rereads the root table from the
 * caller's buffer. Only when the version field differs from the last one seen does it copy the
 * buffer and rebuild the control items and points in that same pass. onDetached resets all shared
 * state so the next buffer is treated as new. Each field is read through a slot offset that is
 * zero when the field is absent, and then a default is used.
 */
package unnamed;

import com.obritra.editor.controls.NativeEditorControls;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EditorControlData extends NativeEditorControls {

    /**
     * Root table over the caller's buffer from the latest onNativeBuffer call, set even when the
     * version is unchanged; null before the first call and after onDetached.
     */
    public TableReader rootTable;

    /**
     * Root table reread over the private copy of the buffer; replaced only when a new version
     * arrives, so items read from it stay valid.
     */
    public TableReader itemsTable;

    /**
     * Version from slot 28 of the last fully decoded buffer.
     */
    public long lastVersion;

    /**
     * True when the latest onNativeBuffer call saw a version different from lastVersion and
     * rebuilt the lists.
     */
    public boolean changed;

    /**
     * ControlItem entries built from the items vector.
     */
    public List controls;

    /**
     * FontCountEntry pairs read from the root's slot 26 vector.
     */
    public List points;

    /**
     * Turns one option table into a FontDescriptor and returns null only for a null table. Absent
     * fields fall back to type 2, an empty name string, size 4 and false for both flags.
     */
    public static FontDescriptor parseControl(TableReader t) {
        if (t == null) { return null; }
        int type = 2;
        int o4 = t.offset(4);
        if (o4 != 0) { type = t.bb.getInt(o4 + t.bbPos); }
        int o6 = t.offset(6);
        String u6 = null;
        if (o6 != 0) { u6 = t.readString(o6 + t.bbPos); }
        final java.lang.String u6_0 = (u6 == null ? "" : u6);
        int size = 4;
        int o8 = t.offset(8);
        if (o8 != 0) { size = t.bb.getInt(o8 + t.bbPos); }
        boolean bold = false;
        int o10 = t.offset(10);
        if (o10 != 0) { bold = t.bb.get(o10 + t.bbPos) != 0; }
        int o12 = t.offset(12);
        java.lang.String u12 = null;
        if (o12 != 0) { u12 = t.readString(o12 + t.bbPos); }
        // An absent or empty string in slots 12, 14 and 16 is passed on as null, unlike slot 6,
        // which becomes an empty string.
        if (u12 != null && !u12.isEmpty()) {
        } else { u12 = null; }
        int o14 = t.offset(14);
        java.lang.String u14 = null;
        if (o14 != 0) { u14 = t.readString(o14 + t.bbPos); }
        if (u14 != null && !u14.isEmpty()) {
        } else { u14 = null; }
        int o16 = t.offset(16);
        java.lang.String u16 = null;
        if (o16 != 0) { u16 = t.readString(o16 + t.bbPos); }
        if (u16 != null && !u16.isEmpty()) {
        } else { u16 = null; }
        boolean italic = false;
        int o18 = t.offset(18);
        if (o18 != 0) { italic = t.bb.get(o18 + t.bbPos) != 0; }
        FontDescriptor typeface2 = new FontDescriptor(type, u6_0, size, bold, u12, u14, u16, italic);
        return typeface2;
    }

    @Override
    public final void onDetached() {
        rootTable = null;
        itemsTable = null;
        // -1 rather than 0, so a buffer whose version field is absent, and so reads as 0, still
        // counts as changed; only a stored version of -1 would be skipped.
        lastVersion = -1;
        changed = false;
        // Both lists share the immutable empty list, so adding to them throws until a new buffer
        // is decoded.
        List unmodifiableList = Collections.EMPTY_LIST;
        points = unmodifiableList;
        controls = unmodifiableList;
    }

    @Override
    public final void onNativeBuffer(ByteBuffer buffer) {
        TableReader root = new TableReader(7);
        java.nio.ByteOrder byteOrder = java.nio.ByteOrder.LITTLE_ENDIAN;
        // The returned offset is added to the buffer's current position, so that position must
        // mark the start of the table data.
        int offset = ByteBufferUtil.readRootOffset(buffer, byteOrder);
        root.init(buffer, buffer.position() + offset);
        rootTable = root;
        long ver = 0;
        int o28 = root.offset(28);
        if (o28 != 0) { ver = root.bb.getLong(o28 + root.bbPos); }
        // When the version matches, rootTable already points at the new buffer, but itemsTable,
        // controls and points keep their earlier values.
        boolean changed = ver != lastVersion;
        this.changed = changed;
        if (!changed) { return; }
        lastVersion = ver;
        // Keep a private copy so the items table stays valid after the caller's buffer changes
        ByteBuffer readOnlyBuffer = buffer.asReadOnlyBuffer();
        ((java.nio.Buffer) readOnlyBuffer).position(buffer.position());
        ByteBuffer bbFixed = ByteBuffer.allocate(readOnlyBuffer.remaining());
        bbFixed.order(byteOrder);
        bbFixed.put(readOnlyBuffer);
        ((java.nio.Buffer) bbFixed).position(0);
        TableReader itemsTable = new TableReader(7);
        bbFixed.order(byteOrder);
        // The first four bytes of the copy hold the root offset, so itemsTable is the same root
        // table, now read from the copy instead of the caller's buffer.
        int itemsOffset = bbFixed.getInt(bbFixed.position());
        itemsTable.init(bbFixed, bbFixed.position() + itemsOffset);
        this.itemsTable = itemsTable;
        // Slot 16 holds the items vector; when it is absent the count is 0 and the list stays
        // empty.
        ArrayList list = new ArrayList((itemsTable.offset(16) != 0 ? itemsTable.vectorLength(itemsTable.offset(16)) : 0));
        for (int i = 0; i < (itemsTable.offset(16) != 0 ? itemsTable.vectorLength(itemsTable.offset(16)) : 0); i++) {
            TableReader item = itemsTable.getChildAt(i);
            if (item != null) {
                int count = 0;
                if (item.offset(10) != 0) { count = item.vectorLength(item.offset(10)); }
                // Items with no options in slot 10 are skipped and add nothing to the list.
                if (count != 0) {
                    int si = 0;
                    if (item.offset(8) != 0) { si = item.bb.getInt(item.offset(8) + item.bbPos); }
                    // Clamp the selected index into the option range
                    int index = Math.max(0, Math.min(si, Math.max(1, count) - 1));
                    TableReader nv = item.getItemAt(index);
                    FontDescriptor face = parseControl(nv);
                    // parseControl returns null only for a null option table, and then the item is
                    // dropped.
                    if (face != null) {
                        java.lang.String u4 = null;
                        int o4 = item.offset(4);
                        if (o4 != 0) { u4 = item.readString(o4 + item.bbPos); }
                        // Absent strings in slots 4 and 6 become empty strings, and the flags in
                        // slots 12 and 14 default to false.
                        java.lang.String u40 = (u4 == null ? "" : u4);
                        java.lang.String u6 = null;
                        int o6 = item.offset(6);
                        if (o6 != 0) { u6 = item.readString(o6 + item.bbPos); }
                        java.lang.String u60 = (u6 != null ? u6 : "");
                        boolean hasBold = false;
                        int o12 = item.offset(12);
                        if (o12 != 0) { hasBold = item.bb.get(o12 + item.bbPos) != 0; }
                        boolean hasItalic = false;
                        int o14 = item.offset(14);
                        if (o14 != 0) { hasItalic = item.bb.get(o14 + item.bbPos) != 0; }
                        list.add(new ControlItem(u40, u60, index, face, count, hasBold, hasItalic));
                    }
                }
            }
        }
        controls = list;
        FlatTable root2 = rootTable;
        if (root2 != null) {
            // Points are read from the root over the caller's buffer, not from the copy.
            ArrayList list2 = new ArrayList((root2.fieldOffset(26) != 0 ? root2.vectorLength(root2.fieldOffset(26)) : 0));
            for (int i2 = 0; i2 < (root2.fieldOffset(26) != 0 ? root2.vectorLength(root2.fieldOffset(26)) : 0); i2++) {
                FlatTable pt = new TableReader(12);
                FlatTable ok = null;
                if (root2.fieldOffset(26) != 0) {
                    int vectorPos = root2.vector(root2.fieldOffset(26));
                    // Each element of the slot 26 vector is a four-byte offset at vector position
                    // plus i times 4, resolved to the element table's position.
                    int elementOffset = root2.indirect(vectorPos + i2 * 4);
                    pt.init(root2.buffer, elementOffset);
                    ok = pt;
                }
                if (ok != null) {
                    int so4 = 0;
                    // Both values of a point default to 0 when their slot is absent.
                    if (ok.fieldOffset(4) != 0) { so4 = ok.buffer.getInt(ok.fieldOffset(4) + ok.position); }
                    int so6 = 0;
                    if (ok.fieldOffset(6) != 0) { so6 = ok.buffer.getInt(ok.fieldOffset(6) + ok.position); }
                    list2.add(new FontCountEntry(so4, so6));
                }
            }
            java.util.List list3 = (List)list2;
            points = list3;
        } else {
            points = Collections.EMPTY_LIST;
        }
    }

    public final boolean isLoaded() {
        // True once any buffer has been handed in, even one whose version was unchanged, until
        // onDetached clears it.
        return this.rootTable != null;
    }

    /**
     * Reads slot 18 of the current root, giving 0 when nothing is loaded or the slot is absent.
     */
    public final int getActiveIndex() {
        TableReader r = this.rootTable;
        int mask = 7 | 0;
        if (r != null) {
            int pos = r.offset(18);
            if (pos != 0) {
                return r.bb.getInt(pos + r.bbPos);
            }
        }
        return 0;
    }

    /**
     * Reads slot 20 of the current root; -1 means no buffer or no stored value, unlike
     * getActiveIndex, which falls back to 0.
     */
    public final int getDefaultIndex() {
        int defaultIdx = -1;
        TableReader r = this.rootTable;
        if (r != null) {
            int pos = r.offset(20);
            if (pos != 0) {
                defaultIdx = r.bb.getInt(pos + r.bbPos);
            }
        }
        return defaultIdx;
    }
}
