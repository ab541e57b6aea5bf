package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** The full-window frame that holds the enlarged palette. */
public class PopupContainer extends FrameLayout {
    public PopupContainer(Context context) {
        super(context);
    }
}
