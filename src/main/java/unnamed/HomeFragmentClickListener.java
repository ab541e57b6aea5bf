/*
 * One click handler shared by several HomeFragment buttons, where the kind passed at construction
 * decides what a click does. Kind 0 opens a template browser dialog, 1 launches the new-project
 * flow, 2 opens an options dialog, and any other kind switches the host activity's tab.
 */
package unnamed;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.obritra.main.HomeFragment;
import com.obritra.main.StartActivity;

import java.util.ArrayList;

public final class HomeFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment fragment;

    public HomeFragmentClickListener(
            HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        HomeFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                TemplateBrowserDialogFragment templateBrowserDialogFragment = new TemplateBrowserDialogFragment();
                templateBrowserDialogFragment.showSaveButton = false;
                templateBrowserDialogFragment.showCustom = false;
                // The dialog's callbacks point back to this fragment and listener, so the dialog's
                // results are handled by code that lives outside the dialog.
                templateBrowserDialogFragment.viewModel = new FragmentActionRunnable(fragment, 3);
                templateBrowserDialogFragment.listener = new SharedStateHolder(
                        this);
                templateBrowserDialogFragment.show(
                        fragment.getHostFragmentManager(),
                        "home_document_templates");
                return;
            case 1:
                fragment.newProjectLauncher.launch(1,
                        null);
                return;
            case 2:
                OptionsDialogFragment optionsDialogFragment = new OptionsDialogFragment();
                optionsDialogFragment.callback = new ActionCallback(
                        4,
                        this);
                optionsDialogFragment.show(
                        fragment.getHostFragmentManager(), null);
                return;
            default:
                // The cast assumes the fragment is hosted by a StartActivity. getActivity returns
                // null when the fragment is not attached, and the null check below skips the tab
                // switch in that case.
                StartActivity startActivity = (StartActivity) fragment
                        .getActivity();
                if (startActivity != null) {
                    StartActivityTabs startActivityTabs = startActivity.tabController;
                    TabLayout tabLayout = startActivityTabs.tabLayout;
                    ArrayList arrayList = startActivityTabs.items;
                    // Index 0 is the fallback when no item has id 1, so a missing entry selects
                    // the first tab instead of failing.
                    int tabIndex = 0;
                    // The linear search stops at the first item whose id is 1. For example, with
                    // item ids [0, 2, 1] the tab at index 2 is selected.
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (((TabInfo) arrayList
                                .get(i)).id == 1) {
                            tabIndex = i;
                            break;
                        }
                    }
                    tabLayout.selectTab(tabLayout.getTabAt(tabIndex));
                    return;
                }
                return;
        }
    }
}
