/*
 * Resolves each picked item and drops those that resolve to null. The rest are serialized into a
 * FlatBuffer whose root table holds one vector of per-image tables. The result carries the bytes,
 * the kept count and the picked count.
 */
package unnamed;

import android.content.Context;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the media items picked for import and packs the readable ones for the native editor:
 * a table holding a vector of image tables (uri, path, name, display name, mime type).
 */
public final class FileImporter {
    public static ImportResult importFiles(Context context, List files) {
        ArrayList<ResolvedImage> images = new ArrayList<>();
        for (Object file : files) {
            ResolvedImage image = ResolvedImage.resolve(context, (ColorSettings) file);
            if (image != null) {
                images.add(image);
            }
        }
        FlatBufferBuilder builder = new FlatBufferBuilder(256);
        int[] tables = new int[images.size()];
        for (int i = 0; i < tables.length; i++) {
            ResolvedImage image = images.get(i);
            // The strings are created before startTable because FlatBuffers can't build objects
            // inside an open table. A null name, display name or mime type becomes an empty
            // string; uri and path are passed as they are.
            int uri = builder.createString(image.uri);
            int path = builder.createString(image.path);
            int name = builder.createString(image.name == null ? "" : image.name);
            int displayName = builder.createString(image.displayName == null ? "" : image.displayName);
            int mimeType = builder.createString(image.mimeType == null ? "" : image.mimeType);
            builder.startTable(5);
            builder.addOffset(0, uri, 0);
            builder.addOffset(1, path, 0);
            builder.addOffset(2, name, 0);
            builder.addOffset(3, displayName, 0);
            builder.addOffset(4, mimeType, 0);
            tables[i] = builder.endTable();
        }
        // With no readable images the vector is empty, but the root table is still written.
        int vector = builder.createVectorOfTables(tables);
        builder.startTable(1);
        builder.addOffset(0, vector, 0);
        builder.finish(builder.endTable());
        ImportResult result = new ImportResult();
        // Five picked items with two unreadable give count 3 and items 5.
        result.count = images.size();
        result.items = files.size();
        result.data = builder.sizedByteArray();
        return result;
    }
}
