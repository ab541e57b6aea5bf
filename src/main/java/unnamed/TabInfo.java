package unnamed;

import androidx.fragment.app.Fragment;

import java.util.function.Supplier;

/** One tab: its id, icon and title, and for a TabController the factory of its page. */
public final class TabInfo {
    public final int id;
    public final int iconRes;
    public final int titleRes;
    public Supplier<Fragment> factory;

    public TabInfo(int id, int iconRes, int titleRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
