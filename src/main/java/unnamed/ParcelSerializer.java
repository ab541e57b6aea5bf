package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.obritra.export.ExportElement;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Writes export elements as the engine reads them: an element is a table with its type (an int) in
 * slot 0 and its uuids in slot 1, a vector of 16-byte structs (most, then least significant
 * bits). A list of elements is a table with the vector of elements in slot 0.
 */
public final class ParcelSerializer {
    private ParcelSerializer() {
    }

    /** Writes one element and returns its table's offset. */
    public static int createElement(FlatBufferBuilder builder, int type, ArrayList uuids) {
        builder.startVector(16, uuids.size(), 8);
        for (int i = uuids.size() - 1; i >= 0; i--) {
            UUID uuid = (UUID) uuids.get(i);
            builder.prep(8, 16);
            builder.putLong(uuid.getLeastSignificantBits());
            builder.putLong(uuid.getMostSignificantBits());
        }
        int uuidVector = builder.endVector();
        builder.startTable(2);
        builder.addOffset(1, uuidVector, 0);
        builder.addInt(0, type, 0);
        return builder.endTable();
    }

    /** The finished buffer of a list of elements. */
    public static byte[] serializeElements(ArrayList elements) {
        FlatBufferBuilder builder = new FlatBufferBuilder(Math.max(64, elements.size() * 64));
        int[] offsets = new int[elements.size()];
        for (int i = 0; i < elements.size(); i++) {
            ExportElement element = (ExportElement) elements.get(i);
            offsets[i] = createElement(builder, element.type, element.uuids);
        }
        builder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            builder.addOffset(offsets[i]);
        }
        int vector = builder.endVector();
        builder.startTable(1);
        builder.addOffset(0, vector, 0);
        builder.finish(builder.endTable());
        return builder.sizedByteArray();
    }
}
