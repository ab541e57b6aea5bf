/*
 * Turns an image item into a ResolvedImage with a URI string, a file path, names and a MIME type,
 * or null when the image is not found readable or has no URI. resolve first decides availability
 * by the kind of source, then picks a name, and on API level 28 and up rewrites content, resource
 * and file URIs it suspects are HEIF into a grafika-heif import URI with a PNG name and type.
 * Otherwise it keeps the original URI and fills the path from a local file when one is found.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

public final class ResolvedImage {

    public final String uri;
    public final String path;
    public final String name;
    public final String displayName;
    public final String mimeType;

    public ResolvedImage(String uri, String path, String name, String displayName, String mimeType) {
        this.uri = uri;
        // A null path is stored as an empty string, so path is never null.
        this.path = path == null ? "" : path;
        this.name = name;
        this.displayName = displayName;
        this.mimeType = mimeType;
    }

    public static File getLocalFile(ColorSettings item) {
        Uri fileUri = item.uri;
        // Only file URIs with a non-empty path naming a readable regular file qualify; everything
        // else gives null.
        if (fileUri != null && TextUtils.equals(fileUri.getScheme(), "file")) {
            String path = fileUri.getPath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.canRead() && file.isFile()) {
                    return file;
                }
            }
        }
        return null;
    }

    public static ResolvedImage resolve(Context context, ColorSettings item) {
        boolean available = false;
        // A LocalImageItem's own file decides first: when it is set, only its readability counts
        // and no URI check runs.
        File file = item instanceof LocalImageItem ? ((LocalImageItem) item).file : null;

        if (file != null) {
            available = file.canRead();

        } else if (getLocalFile(item) != null) {
            available = true;

        } else if (item.uri != null) {
            String scheme = item.uri.getScheme();

            if (TextUtils.equals(scheme, "content")) {
                if (item.uri != null) {
                    try {
                        // A granted persistable read permission is enough to count the content URI
                        // as available.
                        context.getContentResolver()
                                .takePersistableUriPermission(item.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        available = true;

                    } catch (Throwable e) {
                        // Without the permission, items whose source is not "gallery" are still
                        // accepted unopened; gallery items must open.
                        if (!TextUtils.equals(item.source, "gallery")) {
                            available = true;
                        } else {
                            ContentResolver contentResolver = context.getContentResolver();
                            try {
                                InputStream stream = contentResolver.openInputStream(item.uri);
                                if (stream != null) {
                                    stream.close();
                                }
                                available = true;
                            } catch (Throwable e1) {
                                // Opening is tried once more below
                            }
                        }
                    }
                }
                // A content URI still unavailable here is opened once more, so a gallery item that
                // failed above is tried twice in all.
                if (!available) {
                    ContentResolver contentResolver = context.getContentResolver();
                    try {
                        InputStream stream = contentResolver.openInputStream(item.uri);
                        if (stream != null) {
                            stream.close();
                        }
                        available = true;
                    } catch (Throwable e) {
                        // Not readable
                    }
                }
            } else if (TextUtils.equals(scheme, "android.resource")) {
                // Resource URIs are accepted without opening them.
                available = true;

            } else if (TextUtils.equals(scheme, "file")) {
                String path = item.uri.getPath();
                // Needs only a non-empty readable path, not a regular file as getLocalFile does.
                if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                    available = true;
                }
            } else if (TextUtils.equals(scheme, "data")
                    || TextUtils.equals(scheme, "http")
                    || TextUtils.equals(scheme, "https")) {
                // Data and web URIs are accepted unchecked; any other or null scheme leaves
                // available false.
                available = true;
            }
        }

        // A readable LocalImageItem with no URI still ends in null here.
        if (available && item.uri != null) {
            String name = item.getName();
            // The name falls back to the URI's last path segment, then to "image".
            if (TextUtils.isEmpty(name)) {
                if (item.uri != null && item.uri.getLastPathSegment() != null) {
                    name = item.uri.getLastPathSegment();
                } else {
                    name = "image";
                }
            }

            String thumbnailUri = null;
            String thumbnailDisplayName = null;
            if (Build.VERSION.SDK_INT >= 28) {
                if (item.uri != null) {
                    final Uri originalUri = item.uri;
                    final String scheme = originalUri.getScheme();

                    if (TextUtils.equals(scheme, "content")
                            || TextUtils.equals(scheme, "android.resource")
                            || TextUtils.equals(scheme, "file")) {
                        boolean suspect = true;

                        // Suspect when the item's media type is HEIF; otherwise when the resolver
                        // reports a HEIF type, or when the item name or the URI's last segment is
                        // empty.
                        if (item.mediaType == null || !isHeifMimeType(item.mediaType.toString())) {
                            suspect = false;
                            try {
                                String mime = context.getContentResolver().getType(originalUri);
                                if (isHeifMimeType(mime)) {
                                    suspect = true;
                                }
                            } catch (RuntimeException e) {
                                // Ignore
                            }

                            if (!suspect) {
                                if (TextUtils.isEmpty(item.getName())
                                        || TextUtils.isEmpty(originalUri.getLastPathSegment())) {
                                    suspect = true;
                                }
                            }
                        }

                        if (suspect) {
                            thumbnailUri = new Uri.Builder()
                                    .scheme("grafika-heif")
                                    .authority("import")
                                    .appendQueryParameter("source", originalUri.toString())
                                    .build()
                                    .toString();

                            thumbnailDisplayName = item.getName();
                            if (TextUtils.isEmpty(thumbnailDisplayName)) {
                                thumbnailDisplayName = originalUri.getLastPathSegment();
                            }
                            if (TextUtils.isEmpty(thumbnailDisplayName)) {
                                thumbnailDisplayName = "image.png";
                            } else {
                                // The extension is dropped only when the dot follows at least one
                                // character: "IMG_1.HEIC" becomes "IMG_1.png", ".heic" becomes
                                // ".heic.png", "photo" becomes "photo.png".
                                int index = thumbnailDisplayName.lastIndexOf('.');
                                if (index > 0) {
                                    thumbnailDisplayName = thumbnailDisplayName.substring(0, index);
                                }
                                thumbnailDisplayName = thumbnailDisplayName + ".png";
                            }
                        }
                    }
                }
            }

            if (thumbnailUri != null) {
                // The rewritten result gets an empty path and type image/png.
                return new ResolvedImage(thumbnailUri, null, thumbnailDisplayName, thumbnailDisplayName, "image/png");
            }

            String uri = item.uri.toString();

            String path = null;
            // The path comes from the item's file, then a readable local file, then the raw path
            // of a file URI; otherwise it stays null and the constructor stores an empty string.
            File itemFile = item instanceof LocalImageItem ? ((LocalImageItem) item).file : null;
            if (itemFile != null) {
                path = itemFile.getAbsolutePath();
            } else {
                File localFile = getLocalFile(item);
                if (localFile != null) {
                    path = localFile.getAbsolutePath();
                } else if (TextUtils.equals(item.uri.getScheme(), "file")) {
                    path = item.uri.getPath();
                }
            }

            // The name serves as both name and display name, with an empty MIME type.
            return new ResolvedImage(uri, path, name, name, "");
        }

        return null;
    }

    /** Whether the MIME type is one of HEIF's (image/heif, image/heic and their sequences). */
    private static boolean isHeifMimeType(String mimeType) {
        return mimeType != null && (mimeType.startsWith("image/heif") || mimeType.startsWith("image/heic"));
    }
}
