package unnamed;

import android.os.Parcel;
import android.text.TextUtils;

/** Holds the text read from a parcel. */
public final class TextHolder {
    public final CharSequence text;

    public TextHolder(Parcel parcel) {
        this.text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }
}
