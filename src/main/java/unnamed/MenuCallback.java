/*
 * Receives a MenuBuilder's item clicks, answering each with a boolean, and hears when the menu is
 * created.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuCallback {
    boolean onMenuItemClick(MenuBuilder menu, MenuItem item);

    void onMenuCreated(MenuBuilder menu);
}
