package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.List;

/**
 * The request of the native zipper: a table with the files' paths (a vector of strings) in slot 0
 * and the names they get in the archive (in the same order) in slot 1.
 */
public final class ZipRequestEncoder {
    private ZipRequestEncoder() {
    }

    public static byte[] encode(List<String> paths, List<String> labels) {
        FlatBufferBuilder builder = new FlatBufferBuilder(256);
        int pathVector = createStringVector(builder, paths);
        int labelVector = createStringVector(builder, labels);
        builder.startTable(2);
        builder.addOffset(1, labelVector, 0);
        builder.addOffset(0, pathVector, 0);
        builder.finish(builder.endTable());
        return builder.sizedByteArray();
    }

    private static int createStringVector(FlatBufferBuilder builder, List<String> strings) {
        int[] offsets = new int[strings.size()];
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = builder.createString(strings.get(i));
        }
        builder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            builder.addOffset(offsets[i]);
        }
        return builder.endVector();
    }
}
