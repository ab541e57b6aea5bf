/*
 * Describes one picked image as a Parcelable: its location, origin, media type and the file
 * details kept for the recent list. The Parcel constructor and writeToParcel read and write the
 * fields in the same order. The media type crosses the parcel as its string form and is parsed
 * back with MediaType.parse. equals and hashCode cover every field, so two records match only when
 * all of their details agree.
 */
package unnamed;

import com.google.common.net.MediaType;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * An image picked for the editor: where it is (uri, and the content uri it was opened from), where
 * it came from (source: "gallery", "remote" ...), its media type, and the file details kept with
 * the recent images.
 */
public class ColorSettings implements Parcelable {
    public static final Parcelable.Creator<ColorSettings> CREATOR = new MultiTypeParcelCreator(7);

    public Uri uri;
    public Uri contentUri;
    public String source;
    public MediaType mediaType;
    public String path;
    public String description;
    public long dateAdded;
    public long dateModified;
    public long size;

    public ColorSettings() {
    }

    public ColorSettings(Uri uri, Uri contentUri, String source, MediaType mediaType) {
        this.uri = uri;
        this.contentUri = contentUri;
        this.source = source;
        this.mediaType = mediaType;
    }

    public ColorSettings(Parcel parcel) {
        this.uri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
        this.contentUri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
        this.source = parcel.readString();
        String type = parcel.readString();
        // A null string, written when mediaType was null, reads back as null and never reaches
        // MediaType.parse.
        this.mediaType = type != null ? MediaType.parse(type) : null;
        this.path = parcel.readString();
        this.description = parcel.readString();
        this.dateAdded = parcel.readLong();
        this.dateModified = parcel.readLong();
        this.size = parcel.readLong();
    }

    public final String getMimeType() {
        return mediaType != null ? mediaType.toString() : null;
    }

    public final String getPath() {
        return path;
    }

    /**
     * The name shown and searched in the recent images list.
     */
    public final String getName() {
        // A missing description gives an empty name, so callers that show or search it need no
        // null check.
        return description != null ? description : "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ColorSettings that = (ColorSettings) o;
        // The primitives are compared first, then each object field with Objects.equals, which
        // treats two nulls as equal.
        return dateAdded == that.dateAdded && dateModified == that.dateModified && size == that.size
                && Objects.equals(uri, that.uri) && Objects.equals(contentUri, that.contentUri)
                && Objects.equals(source, that.source) && Objects.equals(mediaType, that.mediaType)
                && Objects.equals(path, that.path) && Objects.equals(description, that.description);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri, contentUri, source, mediaType, path, description, dateAdded, dateModified, size);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(uri, flags);
        parcel.writeParcelable(contentUri, flags);
        parcel.writeString(source);
        // MediaType is written as a string so the parcel needs no type for it; the Parcel
        // constructor parses it back.
        parcel.writeString(mediaType != null ? mediaType.toString() : null);
        parcel.writeString(path);
        parcel.writeString(description);
        parcel.writeLong(dateAdded);
        parcel.writeLong(dateModified);
        parcel.writeLong(size);
    }
}
