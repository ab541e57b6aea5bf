package unnamed;

import android.graphics.drawable.Drawable;

/** Tells a progress indicator when its spring has brought the drawable to full level. */
public class ProgressEndListener {
    public Indicator indicator;

    public interface Indicator {
        Drawable getProgressDrawable();

        void onProgressComplete();
    }
}
