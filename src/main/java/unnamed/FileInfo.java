package unnamed;

/**
 * A media folder (a MediaStore bucket): its id and its display name. Both are null for the entry
 * that stands for all folders.
 */
public final class FileInfo {
    public final String bucketId;
    public final String bucketName;

    public FileInfo(String bucketId, String bucketName) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
    }
}
