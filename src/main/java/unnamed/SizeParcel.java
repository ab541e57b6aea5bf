package unnamed;

import android.content.Context;

/** The sizes a request accepts, in order. */
public final class SizeParcel {
    public final Context context;
    public final DisplaySize[] sizes;

    public SizeParcel(Context context, DisplaySize[] sizes) {
        this.context = context;
        this.sizes = sizes;
    }
}
