package unnamed;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

/** The window whose action menu the menu callbacks open and close. */
public class WindowDelegate {
    public Window window;

    /** Tells the window's callback that the action bar's menu panel closed. */
    public void closeActionMenu(MenuBuilder menu) {
        Window.Callback callback = this.window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
