package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/** A menu presenter: the menu it presents and the callback told about its submenus. */
public interface MenuPresenterBase {
    MenuBuilder getMenu();

    MenuPresenter.Callback getCallback();
}
