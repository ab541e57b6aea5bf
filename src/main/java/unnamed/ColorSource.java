package unnamed;

import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.editor.color.ComplexColor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Editor controls that keep the engine's latest state table. The engine sends the state as a
 * flatbuffer; its root is kept as data (and table, for the readers that name it so). kind names
 * the engine's control set; 3 is the current item selection.
 *
 * The selection accessors read the selection table. Fields 4 to 84 are read by ItemControlsFragment
 * itself (4 the icon key, 6 the item count, 8 and 12 name flags, 24 to 30 shadow, clip, lock and
 * hide flags, 42 to 64 the counts of corners, paths, polygons, stars, blobs and containers, 70 to
 * 84 further flags); the accessors below use the remaining fields: the name (10), the fill, stroke
 * and background sub-tables (14, 16, 18), the first item (20), the text, shape, image and bitmap
 * counts (36, 38, 40, 48) and the mask type (66).
 */
public class ColorSource extends NativeEditorControls {
    public final int kind;
    public final NativeEditor editor;
    public final NativeEditor commandHandler;
    public FlatBufferRoot data;
    public FlatTable table;

    public ColorSource(NativeEditor editor, int kind) {
        this.kind = kind;
        this.editor = editor;
        this.commandHandler = editor;
        attach(editor, kind, 0);
    }

    @Override
    public void onNativeBuffer(ByteBuffer buffer) {
        FlatBufferRoot root = new FlatBufferRoot();
        root.init(buffer, ByteBufferUtil.readRootOffset(buffer, ByteOrder.LITTLE_ENDIAN) + buffer.position());
        this.data = root;
        this.table = root;
    }

    public final void dispose() {
        detach();
    }

    public final void release() {
        detach();
    }

    // Item selection

    public final int getItemCount() {
        return readInt(data, 6);
    }

    /**
     * Whether the selection holds any item (its item count, field 6).
     */
    public final boolean hasSelection() {
        return getItemCount() > 0;
    }

    public final boolean isActive() {
        return hasSelection();
    }

    public final String getName() {
        FlatBufferRoot d = data;
        int o = d != null ? d.fieldOffset(10) : 0;
        return o != 0 ? d.readString(o + d.position) : null;
    }

    public final FlatBufferRoot getFillData() {
        return readTable(14);
    }

    public final FlatBufferRoot getStrokeData() {
        return readTable(16);
    }

    public final FlatBufferRoot getBackgroundData() {
        return readTable(18);
    }

    public final FlatBufferRoot getFirst() {
        return readTable(20);
    }

    public final int getTextCount() {
        return readInt(data, 36);
    }

    public final int getShapeCount() {
        return readInt(data, 38);
    }

    public final int getImageCount() {
        return readInt(data, 40);
    }

    public final int getBitmapCount() {
        return readInt(data, 48);
    }

    public final int getMaskType() {
        return readInt(data, 66);
    }

    /**
     * The colour of the controls' state: field 16 of the document table (kind 2), field 4 of the
     * others.
     */
    public final ComplexColor getColor() {
        return readColor(kind == 2 ? 16 : 4);
    }

    /**
     * The colour held in the sub-table at the given field, or null.
     */
    public final ComplexColor readColor(int vtableOffset) {
        FlatTable t = table;
        int o = t != null ? t.fieldOffset(vtableOffset) : 0;
        if (o == 0) {
            return null;
        }
        FlatTable color = new FlatTable();
        color.init(t.buffer, t.indirect(o + t.position));
        return ColorCodec.decode(color);
    }

    /**
     * The sub-table at the given field of data; an absent one reads as an empty table, whose
     * fields all read as absent.
     */
    private FlatBufferRoot readTable(int vtableOffset) {
        FlatBufferRoot d = data;
        FlatBufferRoot sub = new FlatBufferRoot();
        int o = d != null ? d.fieldOffset(vtableOffset) : 0;
        if (o != 0) {
            sub.init(d.buffer, d.indirect(o + d.position));
        }
        return sub;
    }

    public static int readInt(FlatTable t, int vtableOffset) {
        int o = t != null ? t.fieldOffset(vtableOffset) : 0;
        return o != 0 ? t.buffer.getInt(o + t.position) : 0;
    }

    public static boolean readFlag(FlatTable t, int vtableOffset) {
        int o = t != null ? t.fieldOffset(vtableOffset) : 0;
        return o != 0 && t.buffer.get(o + t.position) != 0;
    }
}
