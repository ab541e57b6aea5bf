package unnamed;

import android.view.View;

/**
 * A loading panel shown over the app's window: the window manager it is added through and the view
 * it shows now (null once hidden).
 */
public final class ValueHolder {
    public Object windowManager;
    public View current;
}
