package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/** A menu that reports its mode changes to a callback. */
public class MenuPanel extends MenuBuilder {
    public MenuCallback callback;

    public MenuPanel(Context context) {
        super(context);
    }
}
