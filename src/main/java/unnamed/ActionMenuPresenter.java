package unnamed;

import android.view.View;

/** The action menu presenter: its menu, menu view, the overflow popup and a pending open. */
public class ActionMenuPresenter {
    public MenuPanel menu;
    public View menuView;
    public OverflowPopup overflowPopup;
    public Runnable pendingOpen;
}
