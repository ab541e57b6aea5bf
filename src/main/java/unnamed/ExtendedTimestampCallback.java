/*
 * Fills the three caller-owned refs from one zip extra field with id 0x5455. A ref keeps its old
 * value when the flags byte omits that time. Fields with other ids are ignored. An IOException is
 * thrown when the declared size can't hold the flagged values.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.internal.Ref;

import okio.BufferedSource;

/** Reads the extended timestamp extra field (0x5455) of a local zip header: seconds since 1970. */
public final class ExtendedTimestampCallback implements ExtraFieldCallback {
    public final BufferedSource source;
    public final Ref.ObjectRef modifiedSeconds;
    public final Ref.ObjectRef accessedSeconds;
    public final Ref.ObjectRef createdSeconds;

    public ExtendedTimestampCallback(BufferedSource source, Ref.ObjectRef modifiedSeconds, Ref.ObjectRef accessedSeconds, Ref.ObjectRef createdSeconds) {
        this.source = source;
        this.modifiedSeconds = modifiedSeconds;
        this.accessedSeconds = accessedSeconds;
        this.createdSeconds = createdSeconds;
    }

    @Override
    public void onField(int headerId, long dataSize) throws IOException {
        // Nothing is read for other ids, so their bytes stay in the source.
        if (headerId != 21589) {
            return;
        }
        if (dataSize < 1L) {
            throw new IOException("bad zip: extended timestamp extra too short");
        }
        int flags = this.source.readByte() & 0xff;
        boolean hasModified = (flags & 1) == 1;
        boolean hasAccessed = (flags & 2) == 2;
        boolean hasCreated = (flags & 4) == 4;
        // Each flagged time adds 4 bytes to the flags byte; e.g. flags 0b101 (modified, created)
        // need 1 + 4 + 4 = 9, so a 5-byte field throws.
        long required = 1L + (hasModified ? 4L : 0L) + (hasAccessed ? 4L : 0L) + (hasCreated ? 4L : 0L);
        if (dataSize < required) {
            throw new IOException("bad zip: extended timestamp extra too short");
        }
        if (hasModified) {
            // Present times are read as little-endian 32-bit ints in the fixed order modified,
            // accessed, created.
            this.modifiedSeconds.element = this.source.readIntLe();
        }
        if (hasAccessed) {
            this.accessedSeconds.element = this.source.readIntLe();
        }
        if (hasCreated) {
            this.createdSeconds.element = this.source.readIntLe();
        }
    }
}
