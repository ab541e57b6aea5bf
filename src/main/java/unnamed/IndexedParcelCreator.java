package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable.Creator of several classes, picked by kind: 18 DocumentSettings.
 */
public final class IndexedParcelCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 18:
                return new DocumentSettings(parcel);
        }
        return null;
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 18:
                return new DocumentSettings[size];
        }
        return null;
    }
}
