package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** One menu showing in a cascading popup. */
public interface MenuInfo {
    MenuBuilder getMenu();
}
