/*
 * Turns candidate lists into flatbuffer bytes and back, and reads import results. encode builds
 * each font table before its candidate, and every candidate before the root vector, because a
 * flatbuffer builder must finish an object before a table can point to it. The decoders find each
 * field through its vtable slot and use defaults for absent fields: 0, "", or a null font. Null or
 * empty input gives an empty list or ImportResult.EMPTY.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.obritra.project.font.FontWrapper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * The tables the content import session reads and writes. A candidate list is a root table whose
 * field 0 is a vector of candidates; a candidate has 0 kind (int), 1 name (string) and 2 its font
 * (table, fonts only). A font has 0 family name, 1 style name, 2 file path (strings), 3 weight
 * (byte) and 4 italic (bool). An import result is a root table of three ints: 0 colors, 1 items,
 * 2 fonts imported.
 */
public final class CandidateCodec {

    public static byte[] encode(List candidates) {
        // 256 is only the starting capacity; the builder grows as needed.
        FlatBufferBuilder builder = new FlatBufferBuilder(256);
        int[] tables = new int[candidates.size()];
        for (int i = 0; i < tables.length; i++) {
            FontListener candidate = (FontListener) candidates.get(i);
            // The candidate's family is written as its name field, and a null becomes "".
            int name = builder.createString(candidate.family != null ? candidate.family : "");
            int font = 0;
            FontWrapper wrapper = candidate.font;
            if (wrapper != null) {
                // All three strings are created before startTable(5), since strings can't be built
                // while a table is open.
                int family = builder.createString(wrapper.familyName != null ? wrapper.familyName : "");
                int style = builder.createString(wrapper.styleName != null ? wrapper.styleName : "");
                int path = builder.createString(wrapper.filePath != null ? wrapper.filePath : "");
                builder.startTable(5);
                builder.addOffset(0, family, 0);
                builder.addOffset(1, style, 0);
                builder.addOffset(2, path, 0);
                // Without a descriptor the weight is 0 and italic is false, which equal the
                // defaults given here.
                builder.addByte(3, wrapper.descriptor != null ? wrapper.descriptor.weight : 0, 0);
                builder.addBoolean(4, wrapper.descriptor != null && wrapper.descriptor.italic, false);
                font = builder.endTable();
            }
            builder.startTable(3);
            builder.addInt(0, candidate.style, 0);
            builder.addOffset(1, name, 0);
            // Field 2 is written only for fonts; decodeList reads a missing field 2 as a null
            // font.
            if (font != 0) {
                builder.addOffset(2, font, 0);
            }
            tables[i] = builder.endTable();
        }
        // The vector keeps the list's order, so decodeList returns the candidates in the same
        // order.
        int vector = builder.createVectorOfTables(tables);
        builder.startTable(1);
        builder.addOffset(0, vector, 0);
        builder.finish(builder.endTable());
        return builder.sizedByteArray();
    }

    public static List decodeList(byte[] data) {
        ArrayList list = new ArrayList();
        FlatTable root = root(data);
        if (root == null) {
            return list;
        }
        // A field's vtable slot is 4 + 2 × its id, so slot 4 is field 0, and slots 6 and 8 are
        // fields 1 and 2.
        int vectorField = root.fieldOffset(4);
        int count = vectorField != 0 ? root.vectorLength(vectorField) : 0;
        for (int i = 0; i < count; i++) {
            FlatTable candidate = new FlatTable();
            // Entry i lies 4 × i bytes into the vector, and indirect follows it to that
            // candidate's table.
            candidate.init(root.buffer, root.indirect(root.vector(vectorField) + i * 4));
            int offset = candidate.fieldOffset(4);
            // A missing kind reads as 0, the same default encode uses.
            int kind = offset != 0 ? candidate.buffer.getInt(offset + candidate.position) : 0;
            offset = candidate.fieldOffset(6);
            String name = offset != 0 ? candidate.readString(offset + candidate.position) : "";
            FontWrapper font = null;
            offset = candidate.fieldOffset(8);
            if (offset != 0) {
                FlatTable table = new FlatTable();
                table.init(candidate.buffer, candidate.indirect(offset + candidate.position));
                font = new FontWrapper();
                // Slots 4 to 12 are font fields 0 to 4: family, style, path, weight and italic.
                int field = table.fieldOffset(4);
                font.familyName = field != 0 ? table.readString(field + table.position) : "";
                field = table.fieldOffset(6);
                font.styleName = field != 0 ? table.readString(field + table.position) : "";
                field = table.fieldOffset(8);
                font.filePath = field != 0 ? table.readString(field + table.position) : "";
                field = table.fieldOffset(10);
                byte weight = field != 0 ? table.buffer.get(field + table.position) : 0;
                field = table.fieldOffset(12);
                // Any nonzero byte counts as italic.
                boolean italic = field != 0 && table.buffer.get(field + table.position) != 0;
                font.descriptor = new FontResource(1, font.familyName, weight, italic, false);
            }
            list.add(new FontListener(font, kind, name != null ? name : ""));
        }
        return list;
    }

    public static ImportResult decodeResult(byte[] data) {
        FlatTable root = root(data);
        if (root == null) {
            return ImportResult.EMPTY;
        }
        ImportResult result = new ImportResult();
        // Slots 4, 6 and 8 hold the color, item and font counts; a missing count reads as 0.
        int offset = root.fieldOffset(4);
        result.colorCount = offset != 0 ? root.buffer.getInt(offset + root.position) : 0;
        offset = root.fieldOffset(6);
        result.itemCount = offset != 0 ? root.buffer.getInt(offset + root.position) : 0;
        offset = root.fieldOffset(8);
        result.fontCount = offset != 0 ? root.buffer.getInt(offset + root.position) : 0;
        return result;
    }

    private static FlatTable root(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // The data is read little-endian. Its first int is the root table's offset from the start,
        // so a value of 12 puts the root table at byte 12.
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        FlatTable table = new FlatTable();
        table.init(buffer, buffer.position() + buffer.getInt(buffer.position()));
        return table;
    }
}
