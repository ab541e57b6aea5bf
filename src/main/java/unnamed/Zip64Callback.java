/*
 * Called once for each extra field of an entry, with the field's header id and data length, while
 * the source sits at the start of that field's data. Results go into Ref holders that the caller
 * creates and reads after all fields are parsed, so state survives across calls. Header ids other
 * than 1 and 10 change nothing here.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.internal.Ref;

import okio.BufferedSource;

/**
 * Reads the extra fields of a central directory entry: the zip64 sizes and offset (0x0001) that
 * stand in for saturated header values, and the NTFS times (0x000a).
 */
public final class Zip64Callback implements ExtraFieldCallback {
    /**
     * This flag is shared across calls, so a second zip64 field in the same entry is seen and
     * rejected.
     */
    public final Ref.BooleanRef hasZip64Extra;
    public final long requiredZip64Size;
    public final Ref.LongRef size;
    public final BufferedSource source;
    public final Ref.LongRef compressedSize;
    public final Ref.LongRef offset;
    public final Ref.ObjectRef lastModifiedTime;
    public final Ref.ObjectRef lastAccessTime;
    public final Ref.ObjectRef creationTime;

    public Zip64Callback(Ref.BooleanRef hasZip64Extra, long requiredZip64Size, Ref.LongRef size, BufferedSource source, Ref.LongRef compressedSize, Ref.LongRef offset, Ref.ObjectRef lastModifiedTime, Ref.ObjectRef lastAccessTime, Ref.ObjectRef creationTime) {
        this.hasZip64Extra = hasZip64Extra;
        this.requiredZip64Size = requiredZip64Size;
        this.size = size;
        this.source = source;
        this.compressedSize = compressedSize;
        this.offset = offset;
        this.lastModifiedTime = lastModifiedTime;
        this.lastAccessTime = lastAccessTime;
        this.creationTime = creationTime;
    }

    @Override
    public void onField(int headerId, long dataSize) throws IOException {
        if (headerId == 1) {
            if (this.hasZip64Extra.element) {
                throw new IOException("bad zip: zip64 extra repeated");
            }
            this.hasZip64Extra.element = true;
            // The length is checked before any read, so a short field fails at once instead of
            // pulling bytes from the next field.
            if (dataSize < this.requiredZip64Size) {
                throw new IOException("bad zip: zip64 extra too short");
            }
            // 4294967295 is 0xFFFFFFFF, the saturated 32-bit header value. Saturated values take
            // the next 8-byte little-endian value, in the order size, compressed size, offset. For
            // example, with size and offset saturated and compressed size not, two longs are read:
            // the first goes to size, the second to offset.
            this.size.element = this.size.element == 4294967295L ? this.source.readLongLe() : this.size.element;
            this.compressedSize.element = this.compressedSize.element == 4294967295L ? this.source.readLongLe() : 0L;
            this.offset.element = this.offset.element == 4294967295L ? this.source.readLongLe() : 0L;
        } else if (headerId == 10) {
            if (dataSize < 4L) {
                throw new IOException("bad zip: NTFS extra too short");
            }
            // The zip format puts 4 reserved bytes before the NTFS attributes, which then fill the
            // remaining dataSize - 4 bytes.
            this.source.skip(4L);
            // The NTFS field holds attributes of its own, each a tag, a size and a value.
            ResourceUtils.readExtraFields(this.source, (int) (dataSize - 4L), (attributeId, attributeSize) -> {
                // Tag 1 must hold exactly three 8-byte times (24 bytes), read as modified, access,
                // creation. A repeat is caught because lastModifiedTime is already non-null.
                if (attributeId == 1) {
                    if (this.lastModifiedTime.element != null) {
                        throw new IOException("bad zip: NTFS extra attribute tag 0x0001 repeated");
                    }
                    if (attributeSize != 24L) {
                        throw new IOException("bad zip: NTFS extra attribute tag 0x0001 size != 24");
                    }
                    this.lastModifiedTime.element = this.source.readLongLe();
                    this.lastAccessTime.element = this.source.readLongLe();
                    this.creationTime.element = this.source.readLongLe();
                }
            });
        }
    }
}
