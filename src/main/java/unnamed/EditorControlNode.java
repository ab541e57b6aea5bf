/*
 * Wraps a native editor control and decodes the byte buffers it receives into table readers, then
 * exposes typed getters over them. The int type chosen at construction selects which reader
 * onNativeBuffer builds and stores in value. Each getter casts value to one reader class, so a
 * getter only works on a node whose type produced that class. Fields are looked up by slot through
 * fieldOffset, and a zero offset means the field is absent, so each getter falls back to a fixed
 * default. The static helpers read UUID, flag and string fields of ContourId entries, which
 * fillKeys and filterEntries use to build a collapsed outline list.
 */
package unnamed;

import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class EditorControlNode extends NativeEditorControls {
    /**
     * Holds the decoded payload. It is null until onNativeBuffer runs, except in the
     * three-argument constructor's default branch. After decoding it is a reader or, for type 2,
     * an unmodifiable list of Brush.
     */
    public Object value;
    /**
     * Fixed at construction; it selects the decoding branch in onNativeBuffer and the branch taken
     * in isSelected.
     */
    public final int type;

    /**
     * Creates a node with no editor attached; value stays null until onNativeBuffer is called, so
     * the getters that test for null return their defaults.
     */
    public EditorControlNode(int type) {
        this.type = type;
    }

    /**
     * Always uses type 14, so decoded buffers become a TableReader. It attaches with code 18 plus
     * the caller's argument.
     */
    public EditorControlNode(NativeEditor editor, int argument) {
        this.type = 14;
        attach(editor, 18, argument);
    }

    public EditorControlNode(NativeEditor editor, int type, byte marker) {
        this.type = type;
        // Maps each listed type to the code passed to attach; for example, type 7 attaches with 29
        // and type 19 with 34.
        switch (type) {
            case 5:
                attach(editor, 5, 0);
                return;
            case 7:
                attach(editor, 29, 0);
                return;
            case 9:
                attach(editor, 9, 0);
                return;
            case 15:
                attach(editor, 25, 0);
                return;
            case 19:
                attach(editor, 34, 0);
                return;
            default:
                // Any other type starts with an empty list, so list-based reads such as indexOf
                // see size 0 before a buffer arrives.
                this.value = Collections.EMPTY_LIST;
                attach(editor, 33, 0);
                return;
        }
    }

    /**
     * Builds a UUID from two 64-bit fields: slot 4 is the most significant half and slot 6 the
     * least significant half. An absent half reads as 0.
     */
    public static UUID readUuid(ContourId contourId) {
        int slot1 = contourId.fieldOffset(4);
        long mostSigBits = slot1 != 0 ? contourId.buffer.getLong(slot1 + contourId.base) : 0L;
        int slot2 = contourId.fieldOffset(6);
        long leastSiglongts = slot2 != 0 ? contourId.buffer.getLong(slot2 + contourId.base) : 0L;

        return new UUID(mostSigBits, leastSiglongts);
    }

    /**
     * Reads slot 14 as an int and treats an absent field as 0. The result is true for stored
     * values 0 or 1 and false for any other value; for example, 2 gives false, and an absent field
     * gives true.
     */
    public static boolean readBoolean(ContourId contourId) {
        int offset = contourId.fieldOffset(14);
        int value = offset != 0 ? contourId.buffer.getInt(offset + contourId.base) : 0;
        return value == 0 || value == 1;
    }

    /**
     * Reads the string at slot 12. It substitutes an empty string when the field is absent or the
     * read yields null, so callers never get null.
     */
    public static String readString(ContourId contourId) {
        int offset = contourId.fieldOffset(12);
        String result = offset != 0 ? contourId.readStringAt(offset + contourId.base) : null;
        return result != null ? result : "";
    }

    /**
     * Requires value to be null or a TableReader. Returns the int at slot 42, or 0 when there is
     * no table or no field.
     */
    public int getLevel() {
        FlatTable in = (TableReader) this.value;
        if (in != null) {
            int offset = in.fieldOffset(42);
            if(offset != 0){
                return in.buffer.getInt(offset + in.position);
            }
        }
        return 0;
    }

    /**
     * Requires value to be null or a TableReader, because the cast runs before the null test.
     * Returns true once such a table has been decoded.
     */
    public boolean hasData() {
        return (TableReader) this.value != null;
    }

    /**
     * Reads the byte at slot 50. Unlike most getters here, a missing table or field counts as
     * visible and returns true.
     */
    public boolean isVisible() {
        FlatTable in = (TableReader) this.value;
        if (in != null) {
            int offset = in.fieldOffset(50);
            if(offset != 0){
                return in.buffer.get(offset + in.position) == 0 ? false : true;
            }
        }

        return true;
    }

    /**
     * Requires a FlatBufferRoot in value, which types 5 to 12 produce. Returns the int at slot 8,
     * or 0 when it is absent.
     */
    public int getOrder() {
        FlatTable in = (FlatBufferRoot) this.value;
        if (in != null) {
            int offset = in.fieldOffset(8);
            if(offset != 0){
                return in.buffer.getInt(offset + in.position);
            }
        }
        return 0;
    }

    /**
     * Forwards the flag to the native side under code 17 as a double: 1.0 for true and 0.0 for
     * false.
     */
    public void setFlag(boolean state) {
        this.sendDouble( state ? 1.0D : 0.0D, 17);
    }

    @Override
    public final void onNativeBuffer(ByteBuffer buffer) {
        // Each branch turns the incoming buffer into a reader positioned at its root table. The
        // readSizePrefix branches place the root at the buffer position plus the value
        // readSizePrefix returns.
        switch (this.type) {
            case 0: {
                // Types 0, 1, 3 and 4 produce a FlatBufferTableReader over the caller's buffer;
                // isHidden casts to this class.
                FlatTable table = new FlatBufferTableReader();
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init(buffer, size + buffer.position());
                this.value = table;
                break;
            }
            case 1: {
                FlatTable temp = new FlatBufferTableReader();
                int currentPos = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                temp.init(buffer, buffer.position() + currentPos);
                this.value = temp;
                break;
            }
            case 2: {
                // Copies the remaining bytes into a new little-endian heap buffer, so the decoded
                // brushes read from the copy rather than the caller's buffer. After flip, the root
                // offset is the int at the copy's start.
                ByteBuffer combined = buffer.asReadOnlyBuffer();
                ByteBuffer copy = ByteBuffer.allocate(combined.remaining());
                copy.order(ByteOrder.LITTLE_ENDIAN);
                copy.put(combined);
                copy.flip();
                copy.order(ByteOrder.LITTLE_ENDIAN);
                FlatTable table = new FlatBufferTableReader();
                copy.order(ByteOrder.LITTLE_ENDIAN);
                int offset = copy.getInt(copy.position());
                table.init(copy, copy.position() + offset);
                int vectorOffset = table.fieldOffset(6);
                // Presizes the list to the length of the vector at slot 6, or 0 when that field is
                // absent.
                ArrayList<Brush> brushes = new ArrayList<>(vectorOffset != 0 ? table.vectorLength(vectorOffset) : 0);
                int i = 0;
                while (true) {
                    int lengthOffset = table.fieldOffset(6);
                    // Re-reads the vector length on every pass. When slot 6 is absent the loop
                    // ends at once and the list stays empty.
                    if (i >= (lengthOffset != 0 ? table.vectorLength(lengthOffset) : 0)) {
                        break;
                    }
                    Brush brush = new Brush();
                    int elementOffset = table.fieldOffset(6);
                    if (elementOffset != 0) {
                        // Each vector element is a 4-byte offset, so element i sits at the vector
                        // start plus i*4. indirect resolves that offset to the position where the
                        // Brush reads.
                        int position = table.indirect(i * 4 + table.vector(elementOffset));
                        brush.init(table.buffer, position);
                    } else {
                        brush = null;
                    }
                    if (brush != null) {
                        brushes.add(brush);
                    }
                    i++;
                }
                // Stores a read-only view, so code holding value cannot change the decoded list
                // that indexOf searches.
                this.value = Collections.unmodifiableList(brushes);
                break;
            }
            case 3: {
                FlatTable table = new FlatBufferTableReader();
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init(buffer, buffer.position() + size);
                this.value = table;
                break;
            }
            case 4: {
                FlatTable table = new FlatBufferTableReader();
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init(buffer, buffer.position() + size);
                this.value = table;
                break;
            }
            case 5: {
                // Types 5 through 12 produce a FlatBufferRoot. This is the class that getOrder,
                // fillKeys, findPrimaryUuid, getCoordinate, isChecked, isEnabledAt and
                // filterEntries cast to.
                FlatTable table = new FlatBufferRoot();
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init(buffer, buffer.position() + size);
                this.value = table;
                break;
            }
            case 6: {
                FlatTable table = new FlatBufferRoot();
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init(buffer, buffer.position() + size);
                this.value = table;
                break;
            }
            case 7: {
                FlatTable table = new FlatBufferRoot();
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init(buffer, buffer.position() + size);
                this.value = table;
                break;
            }
            case 8: {
                FlatTable table = new FlatBufferRoot();
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init(buffer, buffer.position() + size);
                this.value = table;
                break;
            }
            case 9: {
                // Uses the same heap copy as type 2, but keeps the root table itself instead of
                // building a list from it.
                ByteBuffer readOnly = buffer.asReadOnlyBuffer();
                ByteBuffer copy = ByteBuffer.allocate(readOnly.remaining());
                copy.order(ByteOrder.LITTLE_ENDIAN);
                copy.put(readOnly);
                copy.flip();
                copy.order(ByteOrder.LITTLE_ENDIAN);
                FlatTable table = new FlatBufferRoot();
                copy.order(ByteOrder.LITTLE_ENDIAN);
                int offset = copy.getInt(copy.position());
                table.init(copy, copy.position() + offset);
                this.value = table;
                break;
            }
            case 10: {
                FlatTable table = new FlatBufferRoot();
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init(buffer, buffer.position() + size);
                this.value = table;
                break;
            }
            case 11: {
                FlatTable table = new FlatBufferRoot();
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init(buffer, buffer.position() + size);
                this.value = table;
                break;
            }
            case 12: {
                FlatTable table = new FlatBufferRoot();
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init(buffer, buffer.position() + size);
                this.value = table;
                break;
            }
            case 13: {
                // Types 13 to 18 and any unlisted type produce a TableReader. The constructor
                // argument differs per type: 1, 2, 4, 14, 15 and 16, with 19 for the default.
                FlatTable table = new TableReader(1);
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init( buffer, buffer.position() + size);
                this.value = table;
                break;
            }
            case 14: {
                FlatTable table = new TableReader(2);
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init(buffer,buffer.position() + size);
                this.value = table;
                break;
            }
            case 15: {
                FlatTable table = new TableReader(4);
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init(buffer, buffer.position() + size);
                this.value = table;
                break;
            }
            case 16: {
                FlatTable table = new TableReader(14);
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init(buffer,buffer.position() + size);
                this.value = table;
                break;
            }
            case 17: {
                FlatTable table = new TableReader(15);
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init(buffer,buffer.position() + size);
                this.value = table;
                break;
            }
            case 18: {
                FlatTable table = new TableReader(16);
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init( buffer, buffer.position() + size);
                this.value = table;
                break;
            }
            default: {
                FlatTable table = new TableReader(19);
                int size = ByteBufferUtil.readSizePrefix(buffer, ByteOrder.LITTLE_ENDIAN);
                table.init(buffer, buffer.position() + size);
                this.value = table;
            }
        }
    }

    /**
     * Works with any FlatTable reader. Returns the int at slot 18, or 0 when there is no table or
     * no field.
     */
    public int getSize() {
        FlatTable in = (FlatTable) this.value;
        if(in != null){
            int offset = in.fieldOffset(18);
            if(offset != 0){
                return in.buffer.getInt(offset + in.position);
            }
        }
        return 0;
    }

    /**
     * Reads slot 8 as a byte and treats any nonzero value as true; a missing table or field gives
     * false.
     */
    public boolean isActive() {
        FlatTable in = (FlatTable) this.value;
        if(in != null){
            int offset = in.fieldOffset(8);
            if(offset != 0){
                return in.buffer.get(offset + in.position) != 0;
            }
        }
        return false;
    }

    public boolean isSelected() {
        FlatTable in;
        // Both branches read the byte at slot 6 and return true when there is no table or no
        // field.
        switch (this.type) {
            case 14:
                in = (TableReader) this.value;
                if(in != null){
                    int offset = in.fieldOffset(6);
                    if(offset != 0){
                        return in.buffer.get(offset + in.position) != 0;
                    }
                }
                return true;
            default:
                in = (TableReader) this.value;
                if(in != null){
                    int offset = in.fieldOffset(6);
                    if(offset != 0){
                        return in.buffer.get(offset + in.position) != 0;
                    }
                }
                return true;
        }
    }

    /**
     * Puts Boolean.TRUE into map under the UUID of each contour whose int at slot 20 is above 0.
     * Absent fields read as 0 and are skipped, and repeated UUIDs simply overwrite the same key.
     */
    public void fillKeys(HashMap map) {
        FlatBufferRoot root = (FlatBufferRoot) this.value;
        if (root != null) {
            for (int i = 0; i < root.count(); i++) {
                ContourId contour = root.contourAt(i);
                if (contour != null) {
                    int  offset = contour.fieldOffset(20);
                    if((offset != 0 ?
                            contour.buffer.getInt(offset + contour.base) : 0) > 0){
                        map.put(readUuid(contour), Boolean.TRUE);
                    }
                }
            }
        }
    }

    /**
     * Scans contours in index order and returns the UUID of the first one whose isPrimary is true.
     * Returns null when there is no root or no contour matches.
     */
    public UUID findPrimaryUuid() {
        FlatBufferRoot root = (FlatBufferRoot) this.value;
        if (root == null) {
            return null;
        } else {
            for (int i = 0; i < root.count(); i++) {
                ContourId contour = root.contourAt(i);
                if (contour != null && contour.isPrimary()) {
                    return readUuid(contour);
                }
            }
            return null;
        }
    }

    /**
     * Index 0 reads the double at slot 12; every other index, including negative ones, reads slot
     * 14. Absent fields give 0.0.
     */
    public double getCoordinate(int index) {
        FlatBufferRoot root = (FlatBufferRoot) this.value;
        if(root != null){
            int offset;
            if(index == 0){
                offset = root.fieldOffset(12);
                if(offset != 0){
                    return root.buffer.getDouble(offset + root.position);
                }
            }else {
                offset = root.fieldOffset(14);
                if(offset != 0){
                    return root.buffer.getDouble(offset + root.position);
                }
            }
        }
        return 0.0D;
    }

    /**
     * Reads the byte at slot 12; a nonzero value is true, and a missing table or field gives
     * false.
     */
    public boolean isChecked() {
        FlatBufferRoot root = (FlatBufferRoot) this.value;
        if(root != null){
            int offset = root.fieldOffset(12);
            if(offset != 0){
                return root.buffer.get(offset + root.position) != 0;
            }
        }
        return false;
    }

    /**
     * Requires value to be a List of Brush, either the type 2 list or the empty list set by the
     * constructor's default branch. Returns the first index whose type and shape both equal the
     * argument's, or -1 when none does.
     */
    public int indexOf(Brush value) {
        int size = ((List) this.value).size();
        for (int i = 0; i < size; i++) {
            Brush candidate = (Brush) ((List) this.value).get(i);
            if (candidate.getType() == value.getType() && candidate.getShape() == value.getShape()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Index 0 reads slot 8 and any other index reads slot 10, each as a byte where nonzero means
     * true. A missing root, or a missing field for either index, yields true.
     */
    public boolean isEnabledAt(int index) {
        FlatBufferRoot root = (FlatBufferRoot) this.value;
        if(root != null){
            int slot1;
            if(index == 0){
                slot1 = root.fieldOffset(8);
                if(slot1 != 0){
                    return root.buffer.get(slot1 + root.position) != 0;
                }
            }else {
                slot1 = root.fieldOffset(10);
                return slot1 == 0 || root.buffer.get(slot1 + root.position) != 0;
            }
        }
        return true;
    }

    /**
     * Builds the visible outline by adding each contour unless it lies under a collapsed ancestor.
     * A contour collapses its descendants when readBoolean is true and map does not hold TRUE for
     * its UUID, as fillKeys can fill it. Example with depths 0,1,2,0 and the first contour
     * collapsed: it is added and parentLevel becomes 0, depths 1 and 2 are skipped, and the last
     * depth-0 entry resets parentLevel and is added.
     */
    public ArrayList filterEntries(HashMap map) {
        FlatBufferRoot root = (FlatBufferRoot) this.value;
        ArrayList entries = new ArrayList<>();
        if (root != null) {
            int parentLevel = -1;
            for (int i = 0; i < root.count(); ++i) {
                ContourId contour = root.contourAt(i);
                if (contour != null) {
                    int currentLevel = contour.getDepth();
                    // Skips the children of a collapsed entry until the next entry at its level or above.
                    if (parentLevel < 0 || currentLevel <= parentLevel) {
                        // Every added entry ends any earlier skip; it starts a new skip only if it
                        // is itself collapsed.
                        parentLevel = -1;
                        entries.add(contour);
                        if (readBoolean(contour) && !Objects.equals(map.get(readUuid(contour)), Boolean.TRUE)) {
                            parentLevel = currentLevel;
                        }
                    }
                }
            }
        }
        return entries;
    }

    /**
     * Requires a TableReader in value. Returns the byte at slot 34 as a flag, or false when it is
     * absent.
     */
    public boolean isLocked() {
        FlatTable table = (TableReader) this.value;
        if(table != null){
            int offset  = table.fieldOffset(34);
            if(offset != 0){
                return table.buffer.get(offset + table.position) != 0;
            }
        }
        return false;
    }

    /**
     * Requires null or a FlatBufferTableReader, which types 0, 1, 3 and 4 produce. Returns the
     * byte at slot 10 as a flag, or false when it is absent.
     */
    public boolean isHidden() {
        FlatTable table = (FlatBufferTableReader) this.value;
        if(table != null){
            int offset = table.fieldOffset(10);
            if(offset != 0){
                return table.buffer.get(offset + table.position) != 0;
            }
        }
        return false;
    }
}
