/*
 * Holds one photo's metadata in public fields tied to JSON keys by JsonName, and lets it be
 * flattened into an Android Parcel. The Parcel constructor must read the eight values in exactly
 * the order writeToParcel writes them: three strings, two ints, then three strings.
 */
package com.obritra.integration.pexels.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import e2.PexelsPhotoCreator;

import y4.JsonName;

@Keep
public class PexelsPhoto implements Parcelable {

    @JsonName("id")
    public String id;
    @JsonName("thumbnailUrl")
    public String thumbnailUrl;
    @JsonName("rawUrl")
    public String rawUrl;
    @JsonName("width")
    public int width;
    @JsonName("height")
    public int height;
    @JsonName("color")
    public String color;
    @JsonName("artistName")
    public String artistName;
    @JsonName("artistPageUrl")
    public String artistPageUrl;

    public PexelsPhoto() {
    }

    /**
     * Each read takes the next value in write order, so changing the order on only one side
     * misaligns every later field.
     */
    public PexelsPhoto(Parcel source) {
        this.id = source.readString();
        this.thumbnailUrl = source.readString();
        this.rawUrl = source.readString();
        this.width = source.readInt();
        this.height = source.readInt();
        this.color = source.readString();
        this.artistName = source.readString();
        this.artistPageUrl = source.readString();
    }

    // The shared creator picks the type to build from its argument.
    public static final Creator<PexelsPhoto> CREATOR = new PexelsPhotoCreator(8);

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel.writeString accepts null and readString gives it back as null.
        parcel.writeString(this.id);
        parcel.writeString(this.thumbnailUrl);
        parcel.writeString(this.rawUrl);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeString(this.color);
        parcel.writeString(this.artistName);
        parcel.writeString(this.artistPageUrl);
    }
}
