package unnamed;

import org.picquantmedia.grafika.R;

/**
 * The quick actions of the home screen, each started on an image picked for it: crop, adjust and
 * vectorize.
 */
public enum QuickAction {
    CROP(R.drawable.ic_crop, R.string.crop),
    ADJUST(R.drawable.ic_tune, R.string.adjust),
    VECTORIZE(R.drawable.ic_vectorize, R.string.vectorize);

    public final int iconRes;
    public final int titleRes;

    QuickAction(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
