package unnamed;

import com.google.android.material.tabs.TabLayout;

/**
 * Kind 0: once the document settings' tab strip is laid out, the current tab is selected in it.
 * Kind 1: the observed document or placement state changed, so the views are refreshed.
 */
public final class FragmentCallback implements Runnable {
    public final DocumentSettingsFragment fragment;
    public final int kind;

    public FragmentCallback(DocumentSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DocumentSettingsFragment fragment = this.fragment;
        if (kind == 0) {
            TabLayout.Tab tab = fragment.tabLayout.getTabAt(fragment.currentTab);
            if (tab != null && !tab.isSelected()) {
                fragment.tabLayout.selectTab(tab);
            }
            return;
        }
        fragment.refreshUi();
    }
}
