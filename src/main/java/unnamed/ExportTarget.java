package unnamed;

import android.net.Uri;

/**
 * A file written by an export: where it is, and its path relative to the storage volume (or the
 * name or absolute path that stands for it where there is none).
 */
public final class ExportTarget {
    public final Uri location;
    public final String relativePath;

    public ExportTarget(Uri location, String relativePath) {
        this.location = location;
        this.relativePath = relativePath;
    }
}
