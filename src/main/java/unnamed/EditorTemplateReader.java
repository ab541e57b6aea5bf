package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Static helpers.
 */
public final class EditorTemplateReader {
    /**
     * A document template table: 0 id (the key of the label and icon maps for built-in sizes),
     * 1 name (of a custom template), 2 document settings, 3 custom, 4 hit count. A null table gives
     * null.
     */
    public static LookupKey toTemplate(FlatTable table) {
        if (table == null) {
            return null;
        }
        int o = table.fieldOffset(4);
        String id = o != 0 ? table.readString(o + table.position) : null;
        o = table.fieldOffset(6);
        String name = o != 0 ? table.readString(o + table.position) : null;
        o = table.fieldOffset(8);
        DocumentSettings settings;
        if (o != 0) {
            FlatTable settingsTable = new FlatBufferTableReader();
            settingsTable.init(table.buffer, table.indirect(o + table.position));
            settings = EqualityUtils.toDocumentSettings(settingsTable);
        } else {
            settings = new DocumentSettings();
        }
        o = table.fieldOffset(10);
        boolean custom = o != 0 && table.buffer.get(o + table.position) != 0;
        o = table.fieldOffset(12);
        int hits = o != 0 ? table.buffer.getInt(o + table.position) : 0;
        return new LookupKey(id != null ? id : "", name, settings, custom, hits);
    }

    /**
     * One template as a root table; null or empty bytes give null.
     */
    public static LookupKey toLookupKey(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        FlatTable table = new FlatBufferTableReader();
        table.init(buffer, buffer.position() + buffer.getInt(buffer.position()));
        return toTemplate(table);
    }
}
