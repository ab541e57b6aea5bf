/*
 * A plain value object for one central directory entry: its path, flags, checksum, sizes,
 * compression method, header offset and DOS date and time. It also holds optional times as boxed
 * values and a mutable list of child paths that the caller fills in.
 */
package unnamed;

import java.util.ArrayList;

import okio.Path;

/**
 * One entry of a zip file's central directory, with the times its extra fields carry (null where
 * absent) and the paths of the entries directly under it.
 */
public final class ZipEntry {
    public final Path canonicalPath;
    public final boolean isDirectory;
    public final String comment;
    /**
     * The checksum, the sizes and the offset are longs, so unsigned 32-bit header values and
     * 64-bit zip64 values fit without going negative.
     */
    public final long crc;
    public final long compressedSize;
    public final long size;
    public final int compressionMethod;
    public final long offset;
    /**
     * These are the raw DOS-format date and time fields, kept as ints exactly as read.
     */
    public final int dosDate;
    public final int dosTime;
    /**
     * These are boxed so that null can mean the value is absent rather than zero.
     */
    public final Long lastModifiedTime;
    public final Long lastAccessTime;
    public final Long creationTime;
    /**
     * These three are whole seconds, held as Integer; null means the entry carries none.
     */
    public final Integer extendedLastModifiedSeconds;
    public final Integer extendedLastAccessedSeconds;
    public final Integer extendedCreatedSeconds;
    /**
     * Each entry gets its own empty list. Nothing here adds to it, so whoever builds the tree
     * fills in the children.
     */
    public final ArrayList children = new ArrayList();

    public ZipEntry(Path canonicalPath, boolean isDirectory, String comment, long crc, long compressedSize, long size, int compressionMethod, long offset, int dosDate, int dosTime, Long lastModifiedTime, Long lastAccessTime, Long creationTime, Integer extendedLastModifiedSeconds, Integer extendedLastAccessedSeconds, Integer extendedCreatedSeconds) {
        this.canonicalPath = canonicalPath;
        this.isDirectory = isDirectory;
        this.comment = comment;
        this.crc = crc;
        this.compressedSize = compressedSize;
        this.size = size;
        this.compressionMethod = compressionMethod;
        this.offset = offset;
        this.dosDate = dosDate;
        this.dosTime = dosTime;
        this.lastModifiedTime = lastModifiedTime;
        this.lastAccessTime = lastAccessTime;
        this.creationTime = creationTime;
        this.extendedLastModifiedSeconds = extendedLastModifiedSeconds;
        this.extendedLastAccessedSeconds = extendedLastAccessedSeconds;
        this.extendedCreatedSeconds = extendedCreatedSeconds;
    }

    /** The last argument marks the parameters left at their defaults; the extended times are then null. */
    public ZipEntry(Path canonicalPath, boolean isDirectory, String comment, long crc, long compressedSize, long size, int compressionMethod, long offset, int dosDate, int dosTime, Long lastModifiedTime, Long lastAccessTime, Long creationTime, int defaults) {
        this(canonicalPath, isDirectory, comment, crc, compressedSize, size, compressionMethod, offset, dosDate, dosTime, lastModifiedTime, lastAccessTime, creationTime, null, null, null);
    }
}
