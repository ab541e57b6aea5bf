package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

/** A button whose new layout params wait until its pending layout action has run. */
public class SizedButton extends MaterialButton {
    public static final int[] CHECKABLE_STATE_SET = {android.R.attr.state_checkable};
    public ViewGroup.LayoutParams pendingLayoutParams;
    public float widthIncrease;

    public SizedButton(Context context) {
        super(context);
    }
}
