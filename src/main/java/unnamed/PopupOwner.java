package unnamed;

import android.animation.Animator;
import android.widget.AutoCompleteTextView;

/** A drop-down field that keeps a flag of whether its popup shows. */
public abstract class PopupOwner {
    public AutoCompleteTextView dropDownView;
    public boolean popupShowing;
    public Animator animator;

    public abstract void setPopupShowing(boolean showing);

    public abstract void prepareAnimation();
}
