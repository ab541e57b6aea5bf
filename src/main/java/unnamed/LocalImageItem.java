package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * An image from the app's own folder of local images, with the file it is read from. In a parcel
 * the file's path follows the image's own fields.
 */
public final class LocalImageItem extends ColorSettings {
    public static final Parcelable.Creator<LocalImageItem> CREATOR = new MultiTypeParcelCreator(5);
    public File file;

    public LocalImageItem() {
    }

    public LocalImageItem(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.file != null ? this.file.getAbsolutePath() : null);
    }
}
