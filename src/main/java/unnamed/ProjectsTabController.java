package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.material.tabs.TabLayout;
import com.obritra.billing.BillingHelper;
import com.obritra.billing.NativePremiumAccessManager;

import org.picquantmedia.grafika.R;

/**
 * Marks the premium tabs of a TabLayout: without pro a premium tab shows the pro tag instead of
 * its icon, and tapping it opens billing (with the tab's tag as the source) after telling the
 * callback which tab was asked for. A tab set unlocked (its feature already
 * applied) behaves as a normal tab. Registered with billing, it follows the premium state.
 */
public final class ProjectsTabController implements AccessGated {
    public final TabLayout tabLayout;
    public final SparseArray<String> tags = new SparseArray<>();
    public final SparseArray<int[]> looks = new SparseArray<>();
    public final SparseBooleanArray unlocked = new SparseBooleanArray();
    public boolean billingRegistered;
    public ValueReceiver callback;

    public ProjectsTabController(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public final void addPremiumTab(String tag, int position, int textRes, int iconRes) {
        this.tags.put(position, tag);
        this.looks.put(position, new int[]{textRes, iconRes});
        TabLayout.Tab tab = this.tabLayout.getTabAt(position);
        if (tab != null) {
            tab.view.setOnClickListener(v -> {
                // The tab view selects the tab itself; the host's tab listener turns a locked one
                // back.
                if (isLocked(position)) {
                    if (this.callback != null) {
                        this.callback.accept(position);
                    }
                    BillingHelper.launchBillingActivity(v.getContext(), this.tags.get(position));
                }
            });
        }
        refresh();
    }

    public final void setTabUnlocked(int position, boolean isUnlocked) {
        this.unlocked.put(position, isUnlocked);
        refresh();
    }

    public final boolean isLocked(int position) {
        return !NativePremiumAccessManager.isProActive() && !this.unlocked.get(position);
    }

    public final void refresh() {
        for (int i = 0; i < this.looks.size(); i++) {
            int position = this.looks.keyAt(i);
            int[] look = this.looks.valueAt(i);
            TabLayout.Tab tab = this.tabLayout.getTabAt(position);
            if (tab != null) {
                tab.setText(look[0]);
                tab.setIcon(isLocked(position) ? R.drawable.ic_pro_tag : look[1]);
            }
        }
    }

    @Override
    public final void onBillingStateChanged() {
        refresh();
    }

    /** Stops following billing and drops the tabs' click listeners. */
    public final void release() {
        if (this.billingRegistered) {
            this.billingRegistered = false;
            BillingHelper.INSTANCE.removeListener(this);
        }
        for (int i = 0; i < this.tags.size(); i++) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(this.tags.keyAt(i));
            if (tab != null) {
                tab.view.setOnClickListener(null);
            }
        }
        this.callback = null;
    }
}
