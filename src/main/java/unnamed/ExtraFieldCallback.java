package unnamed;

import java.io.IOException;

/**
 * Called for each field in the extra data of a zip entry, with the field's header id and its
 * size in bytes; the field's bytes are next in the source.
 */
public interface ExtraFieldCallback {
    void onField(int headerId, long dataSize) throws IOException;
}
