/*
 * Holds one stock photo entry, filled from JSON by Gson through the @SerializedName keys, and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the nine fields in one fixed order. toImage turns the photo into a ColorSettings image
 * for the picker.
 */
package com.obritra.imagepicker.pexels;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.Objects;

import android.net.Uri;

import com.google.common.net.MediaType;

import unnamed.ColorSettings;

import com.google.gson.annotations.SerializedName;
import unnamed.MultiTypeParcelCreator;

@Keep
public class PexelsPhoto implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("thumbnailUrl")
    public String thumbnailUrl;
    @SerializedName("rawUrl")
    public String rawUrl;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("color")
    public String color;
    @SerializedName("artistName")
    public String artistName;
    @SerializedName("artistPageUrl")
    public String artistPageUrl;
    @SerializedName("description")
    public String description;

    public PexelsPhoto() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with strings and ints
     * interleaved; changing one side without the other shifts every later field.
     */
    public PexelsPhoto(Parcel in) {
        this.id = in.readString();
        this.thumbnailUrl = in.readString();
        this.rawUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.color = in.readString();
        this.artistName = in.readString();
        this.artistPageUrl = in.readString();
        this.description = in.readString();
    }

    /**
     * The photo as an image the picker can select and import: its full-size address, named by
     * its description. Equal photos give equal images.
     */
    public final ColorSettings toImage() {
        // A null rawUrl is replaced by an empty string so that null is never passed to Uri.parse;
        // the image then carries an empty Uri.
        Uri uri = Uri.parse(rawUrl != null ? rawUrl : "");
        // The same full-size Uri serves as both uri and contentUri, the source is tagged "remote",
        // and the media type is any image, since no format is read from the photo.
        ColorSettings image = new ColorSettings(uri, uri, "remote", MediaType.ANY_IMAGE_TYPE);
        image.description = description;
        return image;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PexelsPhoto that = (PexelsPhoto) o;
        // All nine fields take part, with nulls compared through Objects.equals; hashCode hashes
        // the same nine fields, so equal photos hash alike.
        return width == that.width && height == that.height && Objects.equals(id, that.id)
                && Objects.equals(thumbnailUrl, that.thumbnailUrl) && Objects.equals(rawUrl, that.rawUrl)
                && Objects.equals(color, that.color) && Objects.equals(artistName, that.artistName)
                && Objects.equals(artistPageUrl, that.artistPageUrl) && Objects.equals(description, that.description);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, thumbnailUrl, rawUrl, width, height, color, artistName, artistPageUrl, description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.rawUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.color);
        dest.writeString(this.artistName);
        dest.writeString(this.artistPageUrl);
        dest.writeString(this.description);
    }

    public static final Parcelable.Creator<PexelsPhoto> CREATOR = new MultiTypeParcelCreator(13);
}
