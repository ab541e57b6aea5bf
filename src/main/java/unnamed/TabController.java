package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Tabs of a TabLayout whose pages are fragments shown in one container. The selected tab id is
 * kept in the app preferences under prefKey and restored by selectTab(-1). Pages left behind are
 * hidden, up to offscreenLimit of them, when retainFragments is set, and removed otherwise.
 */
public final class TabController {
    public final String prefKey;
    public final TabLayout tabLayout;
    public final ViewGroup container;
    public final FragmentManager fragmentManager;
    public final ArrayList<TabInfo> tabs = new ArrayList<>();
    /** Ids of the hidden pages still added, oldest first. */
    public final ArrayList<Integer> hiddenTabs = new ArrayList<>();
    /** The id of the selected tab, -1 before any. */
    public int selectedIndex = -1;
    /** The position of the selected tab. */
    public int currentIndex = -1;
    public int offscreenLimit;
    public boolean retainFragments;

    public TabController(String prefKey, TabLayout tabLayout, ViewGroup container, FragmentManager fragmentManager, Lifecycle lifecycle) {
        this.prefKey = prefKey;
        this.tabLayout = tabLayout;
        this.container = container;
        this.fragmentManager = fragmentManager;
        ListenerDispatcher listener = new ListenerDispatcher(0, this);
        tabLayout.addOnTabSelectedListener(listener);
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                tabLayout.removeOnTabSelectedListener(listener);
            }
        });
    }

    public final void addTab(int id, int iconRes, int titleRes, Supplier<Fragment> factory) {
        TabInfo info = new TabInfo(id, iconRes, titleRes);
        info.factory = factory;
        tabs.add(info);
        // Added unselected, so the layout's own first selection does not overwrite the saved tab.
        tabLayout.addTab(tabLayout.newTab().setIcon(iconRes).setText(titleRes), false);
    }

    public final TabInfo getTab(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    public final TabInfo findTab(int id) {
        for (TabInfo info : tabs) {
            if (info.id == id) {
                return info;
            }
        }
        return null;
    }

    /** Selects the tab with the id, or with -1 the saved one; an unknown id selects the first tab. */
    public final void selectTab(int id) {
        if (tabs.isEmpty()) {
            return;
        }
        if (id < 0 && AppPreferences.instance.preferences != null) {
            id = AppPreferences.instance.preferences.getInt(prefKey, -1);
        }
        TabInfo info = findTab(id);
        if (info == null) {
            info = tabs.get(0);
        }
        selectedIndex = info.id;
        TabLayout.Tab tab = tabLayout.getTabAt(tabs.indexOf(info));
        if (tab != null && !tab.isSelected()) {
            tabLayout.selectTab(tab);
        }
        selectEntry(info);
    }

    /** Shows the tab's page, creating it on first use, and hides or removes the page shown before. */
    public final void selectEntry(TabInfo info) {
        int position = tabs.indexOf(info);
        if (position == currentIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        TabInfo previous = getTab(currentIndex);
        if (previous != null) {
            Fragment shown = fragmentManager.findFragmentByTag(tagOf(previous));
            if (shown != null) {
                if (retainFragments) {
                    transaction.hide(shown);
                    hiddenTabs.add(previous.id);
                } else {
                    transaction.remove(shown);
                }
            }
        }
        hiddenTabs.remove(Integer.valueOf(info.id));
        while (hiddenTabs.size() > offscreenLimit) {
            Fragment old = fragmentManager.findFragmentByTag(tagOf(findTab(hiddenTabs.remove(0))));
            if (old != null) {
                transaction.remove(old);
            }
        }
        Fragment page = fragmentManager.findFragmentByTag(tagOf(info));
        if (page == null) {
            transaction.add(container.getId(), info.factory.get(), tagOf(info));
        } else {
            transaction.show(page);
        }
        transaction.commitAllowingStateLoss();
        currentIndex = position;
    }

    private String tagOf(TabInfo info) {
        return prefKey + ":" + info.id;
    }
}
