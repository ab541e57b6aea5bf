package unnamed;

import android.view.View;

/** A panel that shows one property value. */
public abstract class PropertyFragment {
    public View rootView;
    public Object value;

    public abstract void applyValue(Object value);
}
