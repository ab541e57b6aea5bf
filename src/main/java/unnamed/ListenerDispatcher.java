/*
 * Dispatches TabLayout events to one of several screens, with a mode fixed at construction that
 * picks how each event is handled. Each callback casts target to the type its mode expects and
 * updates that object's tab state. Mode 1 (premium tag 2) and mode 5 (premium tag 3) persist the
 * chosen tab in preferences. In both modes, choosing the premium tab without pro access reselects
 * an allowed tab instead. Mode 6 shares LightingHost's selectingTab and pendingTab between
 * unselect and select, and both callbacks reset selectingTab.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.obritra.billing.NativePremiumAccessManager;
import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.preferences.AppPreferences;

import java.util.ArrayList;

// Tab listener shared by several screens; the mode selects how the target is handled.
public final class ListenerDispatcher implements TabLayout.OnTabSelectedListener {
    public final Object target;
    public final int mode;

    /**
     * The mode fixes the expected target type: 0 TabController, 1 ComponentPickerFragment, 2
     * DocumentSettingsFragment, 3 ImagePickerActivity, 4 CornerRadiusFragment, 5
     * ComponentsPanelFragment, 6 LightingHost, any other PagerFragment. A mismatched target
     * throws ClassCastException on the first event.
     */
    public ListenerDispatcher(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    private final void onControllerTabReselected(TabLayout.Tab tab) {}

    private final void onComponentTabReselected(TabLayout.Tab tab) {}

    private final void onDocumentTabReselected(TabLayout.Tab tab) {}

    private final void onImagePickerTabReselected(TabLayout.Tab tab) {}

    private final void onCornerTabReselected(TabLayout.Tab tab) {}

    private final void onGroupTabReselected(TabLayout.Tab tab) {}

    private final void onLightingTabReselected(TabLayout.Tab tab) {}

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a tab does nothing in any mode.
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Only mode 6 reacts when a tab is left; every other mode breaks without effect.
        switch (this.mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                LightingHost host = (LightingHost) this.target;
                // The flag is read before it is cleared. pendingTab is dropped only when no
                // selection was in progress and the tab being left is not gated.
                boolean wasSelecting = host.selectingTab;
                host.selectingTab = false;
                if (!wasSelecting && !LightingHost.isGatedTab(tab.getPosition())) {
                    host.pendingTab = -1;
                }
                break;
            default:
        }

    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (this.mode) {
            case 0: {
                TabController controller = (TabController) this.target;
                ArrayList tabs = controller.tabs;
                // Out-of-range positions are ignored. selectedIndex stores the TabInfo id, not the
                // position, so re-firing for the same tab neither saves nor reselects.
                int position = tab.getPosition();
                if (position >= 0 && position < tabs.size()) {
                    int tabId = ((TabInfo) tabs.get(position)).id;
                    if (tabId != controller.selectedIndex) {
                        controller.selectedIndex = tabId;
                        // apply() writes the preference asynchronously, after selectedIndex has
                        // already changed in memory.
                        unnamed.AppPreferences.instance.preferences.edit().putInt(controller.prefKey, tabId).apply();
                        TabInfo entry = controller.findTab(tabId);
                        if (entry != null) {
                            controller.selectEntry(entry);
                        }
                    }
                }
                break;
            }
            case 1: {
                ComponentPickerFragment picker = (ComponentPickerFragment) this.target;
                // A tab whose tag is null is ignored; any non-Integer tag would throw here.
                Integer selectedMode = (Integer) tab.getTag();
                if (selectedMode != null) {
                    // Premium tab without premium access: go back to an allowed tab
                    if (selectedMode.intValue() == 2 && !NativePremiumAccessManager.isProActive()) {
                        int restoredTab = 1;
                        // With no pro access, a current tabMode of 2 keeps the fallback 1;
                        // otherwise 0 gives 0 and any other value gives 1. Example: tabMode 0 and
                        // a tap on the premium tab reselects tab 0. restoredTab is used as a tab
                        // position.
                        if (picker.tabMode != 2 || NativePremiumAccessManager.isProActive()) {
                            int current = picker.tabMode;
                            if (current != 0) {
                                if (current == 2) {
                                    restoredTab = 2;
                                } else {
                                    restoredTab = 1;
                                }
                            } else {
                                restoredTab = 0;
                            }
                        }

                        TabLayout.Tab restored = picker.tabLayout.getTabAt(restoredTab);
                        // Selecting the restored tab calls this listener again for that tab; it is
                        // skipped when that tab is already the selected one.
                        if (restored != null && restored.getPosition() != picker.tabLayout.getSelectedTabPosition()) {
                            restored.select();
                        }
                        // Returning here leaves tabMode and the stored preference at their
                        // previous values.
                        return;
                    }

                    int newMode = selectedMode;
                    picker.tabMode = newMode;
                    // The new mode is saved under key 3003, and the project and path are cleared
                    // before the title and view refresh.
                    AppPreferences.INSTANCE.putInt(3003, newMode);
                    picker.projectId = null;
                    picker.currentPath = "";
                    picker.refreshTitle();
                    picker.updateView();
                }
                break;
            }
            case 2:
                ((DocumentSettingsFragment) this.target).setActiveTab(tab.getPosition());
                break;
            case 3: {
                ImagePickerActivity activity = (ImagePickerActivity) this.target;
                // Only acts in selection mode. An out-of-range position passes -1 to
                // updateActionButtons.
                if (activity.selectionMode) {
                    TabController controller = activity.tabsController;
                    int position = tab.getPosition();
                    ArrayList tabs = controller.tabs;
                    int tabId;
                    if (position >= 0 && position < tabs.size()) {
                        tabId = ((TabInfo) tabs.get(position)).id;
                    } else {
                        tabId = -1;
                    }

                    activity.updateActionButtons(tabId);
                }
                break;
            }
            case 4:
                ((CornerRadiusFragment) this.target).showCornerMode(tab.getPosition());
                break;
            case 5: {
                ComponentsPanelFragment picker = (ComponentsPanelFragment) this.target;
                Integer selectedTab = (Integer) tab.getTag();
                if (selectedTab != null) {
                    // Premium tab without premium access: go back to an allowed tab
                    if (selectedTab.intValue() == 3 && !NativePremiumAccessManager.isProActive()) {
                        int restoredTab = 2;
                        // Same pattern as mode 1, with premium tag 3 and fallback 2. Without pro
                        // access, a currentTab of 3 yields 2; otherwise 1 gives 1, 2 gives 2 and
                        // anything else gives 0. Example: currentTab 0 restores tab 0.
                        if (picker.currentTab != 3 || NativePremiumAccessManager.isProActive()) {
                            int current = picker.currentTab;
                            if (current != 1) {
                                if (current != 2) {
                                    if (current != 3) {
                                        restoredTab = 0;
                                    } else {
                                        restoredTab = 3;
                                    }
                                } else {
                                    restoredTab = 2;
                                }
                            } else {
                                restoredTab = 1;
                            }
                        }

                        TabLayout.Tab restored = picker.tabLayout.getTabAt(restoredTab);
                        if (restored != null && restored.getPosition() != picker.tabLayout.getSelectedTabPosition()) {
                            restored.select();
                        }
                        return;
                    }

                    int newTab = selectedTab;
                    picker.currentTab = newTab;
                    // The tab is saved under key 3008, and the selected group and path are cleared
                    // before refreshing.
                    AppPreferences.INSTANCE.putInt(3008, newTab);
                    picker.selectedGroup = null;
                    picker.currentPath = "";
                    picker.refreshTitle();
                    picker.refreshView();
                }
                break;
            }
            case 6: {
                LightingHost host = (LightingHost) this.target;
                boolean wasSelecting = host.selectingTab;
                host.selectingTab = false;
                // The position is clamped to 0..2, so 5 becomes 2 and -1 becomes 0.
                int position = Math.max(0, Math.min(tab.getPosition(), 2));
                // A gated tab that is still locked redirects to tab 0 and keeps pendingTab. An
                // allowed tab clears pendingTab only if no selection was in progress, then shows
                // the tab.
                if (LightingHost.isGatedTab(position) && !host.isTabUnlocked(position)) {
                    host.selectTab(0, true);
                } else {
                    if (!wasSelecting) {
                        host.pendingTab = -1;
                    }

                    host.showTab(position);
                }
                break;
            }
            default: {
                PagerFragment pager = (PagerFragment) this.target;
                int position = tab.getPosition();
                // Positions 0 to 3 select the page with the same index; any other position does
                // nothing.
                if (position != 0) {
                    if (position != 1) {
                        if (position != 2) {
                            if (position == 3) {
                                pager.selectPage(3);
                            }
                        } else {
                            pager.selectPage(2);
                        }
                    } else {
                        pager.selectPage(1);
                    }
                } else {
                    pager.selectPage(0);
                }
            }
        }

    }
}
