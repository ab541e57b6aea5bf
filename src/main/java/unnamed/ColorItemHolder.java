package unnamed;

import android.view.View;

/** Holder of a colour list row: the pipette, a colour card or a palette row, as view. */
public final class ColorItemHolder extends BaseViewHolder {
    public final View view;

    public ColorItemHolder(View view) {
        super(view);
        this.view = view;
    }
}
