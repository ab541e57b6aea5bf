package unnamed;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * The start screen's tabs (home, projects, account). The tabs are put in items first, then
 * select builds them in the TabLayout; the callback gets the id of each tab selected.
 */
public final class StartActivityTabs implements TabLayout.OnTabSelectedListener {
    public final TabLayout tabLayout;
    public final ValueReceiver callback;
    public final ArrayList items = new ArrayList();
    /** The id of the selected tab. */
    public int selectedIndex = -1;
    /** While set, adding tabs does not change selectedIndex. */
    public boolean selectionLocked;

    public StartActivityTabs(TabLayout tabLayout, ValueReceiver callback) {
        this.tabLayout = tabLayout;
        this.callback = callback;
    }

    /**
     * Shows the tabs of items in the TabLayout and selects the one with the id, or with -1 the one
     * of selectedIndex; the callback is told in either case.
     */
    public final void select(int id) {
        if (id >= 0) {
            selectedIndex = id;
        }
        tabLayout.removeOnTabSelectedListener(this);
        if (tabLayout.getTabCount() != items.size()) {
            tabLayout.removeAllTabs();
            for (Object item : items) {
                TabInfo info = (TabInfo) item;
                tabLayout.addTab(tabLayout.newTab().setIcon(info.iconRes).setText(info.titleRes).setTag(info), false);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (((TabInfo) items.get(i)).id == selectedIndex) {
                tabLayout.selectTab(tabLayout.getTabAt(i));
                break;
            }
        }
        tabLayout.addOnTabSelectedListener(this);
        callback.accept(selectedIndex);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        TabInfo info = (TabInfo) tab.getTag();
        if (info != null) {
            selectedIndex = info.id;
            callback.accept(info.id);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
