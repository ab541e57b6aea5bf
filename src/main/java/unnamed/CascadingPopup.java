package unnamed;

import android.os.Handler;

import java.util.List;

/** A popup that shows submenus beside their parents: the menus showing, outermost first, and the handler of its delayed hover actions. */
public interface CascadingPopup {
    Handler getHoverHandler();

    List getShowingMenus();
}
