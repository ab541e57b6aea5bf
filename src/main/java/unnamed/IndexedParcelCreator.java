/*
 * Recreates parcelled objects and their arrays for the classes picked by kind, so one creator
 * class serves more than one Parcelable type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.obritra.editor.color.ComplexColor;

/**
 * The Parcelable.Creator of several classes, picked by kind: 12 ComplexColor, 18 DocumentSettings.
 */
public final class IndexedParcelCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 12:
                return new ComplexColor(parcel);
            case 18:
                return new DocumentSettings(parcel);
        }
        // Any kind other than 12 or 18 yields null here, and newArray does the same.
        return null;
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 12:
                return new ComplexColor[size];
            case 18:
                return new DocumentSettings[size];
        }
        return null;
    }
}
