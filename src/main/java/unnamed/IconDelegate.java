package unnamed;

import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

/** A text field's end icon and its click listener; the tooltip follows the icon's description. */
public class IconDelegate {
    public CheckableImageButton iconButton;
    public View.OnLongClickListener clickListener;
}
