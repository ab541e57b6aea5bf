/*
 * Hosts a three-tab editor panel: tab 0 is transform, tab 1 geometry and tab 2 lighting. Without
 * pro, tabs 1 and 2 are open only when the edit already uses that effect or no editor data exists.
 * A locked tab the user picks is kept in pendingTab and is selected once billing reports pro. Tab
 * changes go through the TabLayout, and showTab swaps the visible container. syncControls sends
 * the resumed and lighting-active flags to the editor state. refreshTabContent reads flags and
 * values from the editor's table into the current panel. Views, controls and listeners are built
 * in onViewCreated and released in onDestroyView, and the current and pending tab survive in the
 * saved state bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.tabs.TabLayout;
import com.obritra.billing.BillingHelper;
import com.obritra.billing.NativePremiumAccessManager;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.platform.AndroidUtils;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

public final class LightingHost extends BaseToolboxFragment implements AccessGated {
    /**
     * Tab indices are clamped to the range 0 through this value.
     */
    private static final int MAX_TAB = 2;
    private static final String PENDING_TAB_KEY = "three.d.pending.tab";
    private static final String CURRENT_TAB_KEY = "three.d.current.tab";
    private static final int LIGHTING_TAB = 2;
    public TransformBinding transformPanel;
    public GeometryBinding geometryPanel;
    public ThreeDLightingController lightingPanel;
    public View transformContainer;
    public View geometryContainer;
    public View lightingContainer;
    public TabLayout tabLayout;
    public ProjectsTabController tabConfigurator;
    public ThreeDEditorState editorControls;
    public ControlsData secondaryControls;
    /**
     * -1 means no tab is waiting for pro; set by the tab configurator's callback when a locked tab
     * is requested.
     */
    public int pendingTab = -1;
    public int currentTab;
    /**
     * False until the first billing callback after view creation; onDestroyView resets it so the
     * next view starts over.
     */
    public boolean initialized;
    /**
     * Premium state seen at the previous billing callback, used to detect a change from not pro to
     * pro.
     */
    public boolean lastPremium;
    /**
     * Sent to the editor as channel 22 by syncControls.
     */
    public boolean resumed;

    /**
     * Records the fromPro argument of the most recent selectTab call that found a tab to select.
     */
    public boolean selectingTab;

    /**
     * Only geometry (1) and lighting (2) can be locked; transform (0) is always open.
     */
    public static boolean isGatedTab(int tab) {
        return tab == 1 || tab == 2;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_three_d;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.three_d);
    }

    @Override
    public final boolean isSupported(ItemState item) {
        return item.isApplicable();
    }

    /**
     * Ungated tabs, and every tab while pro is active, are unlocked. Otherwise a gated tab opens
     * when there is no editor state or data, or when that effect is already applied: without pro,
     * tab 2 is open only if lighting is applied.
     */
    public final boolean isTabUnlocked(int tab) {
        if (isGatedTab(tab) && !NativePremiumAccessManager.isProActive()) {
            ThreeDEditorState ed = editorControls;
            return ed == null || ed.data == null || (tab == 1 ? ed.isGeometryApplied() : ed.isLightingApplied());
        }
        return true;
    }

    public final void resetPendingTab() {
        if (editorControls != null) {
            if (pendingTab == 1) {
                // Pending geometry sends 0.0 on channel 17 and pending lighting sends it on
                // channel 18 before the tab is selected.
                editorControls.sendDouble(0.0, 17);
            } else if (pendingTab == 2) {
                editorControls.sendDouble(0.0, 18);
            }
        }
        int t = pendingTab;
        // pendingTab is cleared before selecting, so the selection runs with no tab still pending;
        // if nothing was pending, -1 clamps to tab 0.
        pendingTab = -1;
        selectTab(t, false);
    }

    public final void selectTab(int tab, boolean fromPro) {
        if (tabLayout != null) {
            // The index is clamped to a valid tab, so 5 selects tab 2 and -1 selects tab 0.
            TabLayout.Tab selectedTab = tabLayout.getTabAt(Math.max(0, Math.min(tab, 2)));
            if (selectedTab != null) {
                selectingTab = fromPro;
                selectedTab.select();
            }
        }
    }

    public final void showTab(int tab) {
        // The clamped tab is stored even when the views do not exist yet, so onViewCreated can
        // show it later.
        currentTab = Math.max(0, Math.min(tab, MAX_TAB));
        if (transformContainer == null) {
            return;
        }
        // Visibility 0 is View.VISIBLE; exactly one container is visible at a time.
        transformContainer.setVisibility(currentTab == 0 ? 0 : View.GONE);
        geometryContainer.setVisibility(currentTab == 1 ? 0 : View.GONE);
        lightingContainer.setVisibility(currentTab == LIGHTING_TAB ? 0 : View.GONE);
        syncControls();
        refreshTabContent();
    }

    public final void syncControls() {
        if (editorControls != null) {
            // Channel 22 gets 1.0 while resumed. Channel 14 gets 1.0 only when resumed, on the
            // lighting tab, and lighting is unlocked.
            editorControls.sendDouble(resumed ? 1.0 : 0.0, 22);
            boolean hotest = resumed
                    && currentTab == LIGHTING_TAB
                    && isTabUnlocked(LIGHTING_TAB);
            editorControls.sendDouble(hotest ? 1.0 : 0.0, 14);
        }
    }

    /**
     * Does nothing until both the view and the editor state exist.
     */
    public final void refreshTabContent() {
        if (getView() == null || editorControls == null) {
            return;
        }
        if (tabConfigurator != null) {
            // The configurator marks each premium tab open when its effect is already applied in
            // the editor state.
            tabConfigurator.setTabUnlocked(1, editorControls.isGeometryApplied());
            tabConfigurator.setTabUnlocked(LIGHTING_TAB, editorControls.isLightingApplied());
        }
        // A non-pro user left on a locked gated tab is moved to tab 0, and this refresh stops
        // there.
        if (!NativePremiumAccessManager.isProActive()
                && isGatedTab(currentTab)
                && !isTabUnlocked(currentTab)) {
            selectTab(0, false);
            return;
        }
        switch (currentTab) {
            case 0:
                transformPanel.refresh();
                return;
            case 1:
                GeometryBinding panel = geometryPanel;
                // The slider maximum is the double at table field 34. A zero offset means the
                // field is absent, which leaves the maximum at 0.0.
                ValueControlsLayout debug = (ValueControlsLayout) panel.valueControls;
                ThreeDEditorState editorState =
                        ((LightingHost) ((FieldSupplier2) panel.callback).owner).editorControls;
                if (editorState != null) {
                    FlatBufferRoot maxTable = editorState.data;
                    double maxValue = 0.0;
                    if (maxTable != null) {
                        int maxOffset = maxTable.offset(34);
                        if (maxOffset != 0) {
                            maxValue = maxTable.bb.getDouble(maxOffset + maxTable.bbPos);
                        }
                    }
                    debug.setMaxValue(maxValue);
                }
                debug.refreshDisplay();
                // The secondary row needs a selection, pro, and geometry already applied.
                boolean controlsEnabled = editorState != null && editorState.hasSelection()
                        && ThreeDEditorState.isPremium() && editorState.isGeometryApplied();
                // updating stays true while the switch is set from state, and the finally block
                // clears it even if a read throws.
                panel.updating = true;
                try {
                    // Flags stored in the 3D table at offsets 52 and 54
                    boolean geometryChecked = false;
                    if (editorState != null) {
                        FlatBufferRoot table = editorState.data;
                        int offset;
                        geometryChecked = table != null && (offset = table.offset(52)) != 0
                                && table.bb.get(offset + table.bbPos) != 0;
                    }
                    boolean geometryFlag = false;
                    if (editorState != null) {
                        FlatBufferRoot table = editorState.data;
                        int offset;
                        geometryFlag = table != null && (offset = table.offset(54)) != 0
                                && table.bb.get(offset + table.bbPos) != 0;
                    }
                    // A mixed selection shows the switch off.
                    panel.toggleSwitch.setChecked(geometryChecked && !geometryFlag);
                } finally {
                    panel.updating = false;
                }
                ((MultiRoleHolder) panel.primaryRow).setAllEnabled(
                        editorState != null && editorState.hasSelection()
                                && (ThreeDEditorState.isPremium() || editorState.isGeometryApplied()));
                ((MultiRoleHolder) panel.secondaryRow).setAllEnabled(controlsEnabled);
                ((View) panel.actionView).setEnabled(editorState != null && editorState.hasSelection()
                        && ThreeDEditorState.isPremium());
                return;
            case LIGHTING_TAB:
                ThreeDLightingController controller = lightingPanel;
                controller.lightX.refreshDisplay();
                controller.lightY.refreshDisplay();
                controller.lightZ.refreshDisplay();
                controller.lightAzimuth.refreshDisplay();
                controller.lightElevation.refreshDisplay();
                controller.lightIntensity.refreshDisplay();
                ThreeDEditorState lightingState = ((LightingHost) controller.listener.owner).editorControls;
                // updatingFromState covers the switch update and bindLightState, and is cleared in
                // finally.
                controller.updatingFromState = true;
                try {
                    // Flags stored in the 3D table at offsets 56 and 58
                    boolean lightingChecked = false;
                    if (lightingState != null) {
                        FlatBufferRoot table = lightingState.data;
                        int offset;
                        lightingChecked = table != null && (offset = table.offset(56)) != 0
                                && table.bb.get(offset + table.bbPos) != 0;
                    }
                    boolean lightingFlag = false;
                    if (lightingState != null) {
                        FlatBufferRoot table = lightingState.data;
                        int offset;
                        lightingFlag = table != null && (offset = table.offset(58)) != 0
                                && table.bb.get(offset + table.bbPos) != 0;
                    }
                    // A mixed selection shows the switch off.
                    controller.lightingSwitch.setChecked(lightingChecked && !lightingFlag);
                    controller.bindLightState(lightingState);
                } finally {
                    controller.updatingFromState = false;
                }
                // The individual light controls follow whether lighting is enabled in the state,
                // not premium status.
                boolean lightEnabled = lightingState != null && lightingState.isLightingEnabled();
                controller.lightingLabel.setAllEnabled(
                        lightingState != null && lightingState.hasSelection()
                                && (ThreeDEditorState.isPremium() || lightingState.isLightingApplied()));
                controller.lightTypeLabel.setAllEnabled(lightEnabled);
                controller.lightXLabel.setAllEnabled(lightEnabled);
                controller.lightYLabel.setAllEnabled(lightEnabled);
                controller.lightZLabel.setAllEnabled(lightEnabled);
                controller.azimuthLabel.setAllEnabled(lightEnabled);
                controller.elevationLabel.setAllEnabled(lightEnabled);
                controller.intensityLabel.setAllEnabled(lightEnabled);
                controller.colorLabel.setAllEnabled(lightEnabled);
                // A set flag at offset 74 shows the color as 0 instead of the light color
                int lightColor;
                FlatBufferRoot colorTable;
                int colorOffset;
                if (lightingState != null && (colorTable = lightingState.data) != null
                        && (colorOffset = colorTable.offset(74)) != 0
                        && colorTable.bb.get(colorOffset + colorTable.bbPos) != 0) {
                    lightColor = 0;
                } else {
                    // With no editor state the color falls back to -1.
                    lightColor = lightingState != null ? lightingState.getLightColor() : -1;
                }
                controller.lightColorView.setColor(lightColor);
                // The reset button needs a selection and pro, like the geometry action view.
                controller.resetButton.setEnabled(lightingState != null && lightingState.hasSelection()
                        && ThreeDEditorState.isPremium());
                return;
            default:
        }
    }

    @Override
    public final void onBillingStateChanged() {
        boolean premium = NativePremiumAccessManager.isProActive();
        // The first callback after the view is created only records the premium state. If pro is
        // already active with a tab pending, that tab is selected; a locked current tab falls back
        // to 0. It returns early, skipping refreshTabContent.
        if (!initialized) {
            initialized = true;
            lastPremium = premium;
            if (premium && pendingTab != -1) {
                resetPendingTab();
            } else {
                if (!premium && isGatedTab(currentTab) && !isTabUnlocked(currentTab)) {
                    selectTab(0, false);
                } else {
                    syncControls();
                }
            }
            return;
        } else {
            // Later callbacks resume a pending tab only on a change from not pro to pro; otherwise
            // a tab that became locked falls back to tab 0.
            if (premium && !lastPremium && pendingTab != -1) {
                resetPendingTab();
            } else {
                if (!premium && isGatedTab(currentTab) && !isTabUnlocked(currentTab)) {
                    selectTab(0, false);
                } else {
                    syncControls();
                }
            }
        }
        lastPremium = premium;
        refreshTabContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the three.d.initial.tab argument, passing 1 when pro is active and 0 otherwise.
        int defaultTab = getIntArgument(NativePremiumAccessManager.isProActive() ? 1 : 0, "three.d.initial.tab");
        if (savedInstanceState != null) {
            // Saved state overrides the argument, and restores any tab still waiting for pro.
            pendingTab = savedInstanceState.getInt(PENDING_TAB_KEY, -1);
            defaultTab = savedInstanceState.getInt(CURRENT_TAB_KEY, defaultTab);
        }
        // Clamped so an out-of-range saved or argument value still picks a real tab.
        currentTab = Math.max(0, Math.min(defaultTab, MAX_TAB));
    }

    @Override
    public void onDestroyView() {
        resumed = false;
        // Together with initialized being cleared, this makes a recreated view treat its first
        // billing callback as initial.
        BillingHelper.INSTANCE.removeListener(this);
        initialized = false;
        if (tabConfigurator != null) {
            tabConfigurator.release();
            tabConfigurator = null;
        }
        if (editorControls != null) {
            // Channels 14 and 22 are zeroed before the controls are removed and detached, so the
            // editor does not keep the last values sent.
            editorControls.sendDouble(0.0, 14);
            editorControls.sendDouble(0.0, 22);
            removeControls(editorControls);
            editorControls.detach();
            editorControls = null;
        }
        if (secondaryControls != null) {
            removeControls(secondaryControls);
            secondaryControls.detach();
            secondaryControls = null;
        }
        // Panels and views are dropped so nothing from the destroyed view is kept; the refresh and
        // show methods check for null before use.
        transformPanel = null;
        geometryPanel = null;
        lightingPanel = null;
        transformContainer = null;
        geometryContainer = null;
        lightingContainer = null;
        tabLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Restored in onCreate, pending tab first, then current tab.
        outState.putInt(PENDING_TAB_KEY, pendingTab);
        outState.putInt(CURRENT_TAB_KEY, currentTab);
    }

    @Override
    public void onStart() {
        super.onStart();
        // resumed is true from onStart or onResume until onPause, and syncControls sends it on each
        // change.
        resumed = true;
        syncControls();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        syncControls();
    }

    @Override
    public void onPause() {
        // resumed is cleared and sent before super.onPause runs.
        resumed = false;
        syncControls();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        transformContainer = view.findViewById(R.id.container_three_d_transform);
        geometryContainer = view.findViewById(R.id.container_three_d_geometry);
        lightingContainer = view.findViewById(R.id.container_three_d_lighting);
        // Each panel gets a FieldSupplier2 built with its own tab index.
        transformPanel = new TransformBinding(this, view, new FieldSupplier2(this, 0));
        geometryPanel = new GeometryBinding(this, view, new FieldSupplier2(this, 1));
        lightingPanel = new ThreeDLightingController(this, view, new FieldSupplier2(this, 2));
        NativeEditor editorBridge = getEditor();

        // Without an editor, editorControls stays null, so syncControls and refreshTabContent do
        // nothing.
        if (editorBridge != null) {
            editorControls = new ThreeDEditorState(editorBridge);
            addControls(editorControls, new ThreeDFragmentCallback(this, 1));
            ControlsData controlsData = new ControlsData(editorBridge, 3);
            secondaryControls = controlsData;
            addControls(secondaryControls, new ThreeDFragmentCallback(this, 2));
        }

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);

        tabConfigurator = new ProjectsTabController(tabLayout);
        // Tabs 1 and 2 are registered as premium tabs under their item keys.
        tabConfigurator.addPremiumTab("item_3d_geometry", 1, R.string.geometry, R.drawable.ic_3d);
        tabConfigurator.addPremiumTab("item_3d_lighting", 2, R.string.lighting, R.drawable.ic_shadow);

        // A locked tab the user asked for waits for pro as the pending tab.
        tabConfigurator.callback = value -> pendingTab = (Integer) value;
        // The flag keeps the configurator from being added to BillingHelper twice.
        if (!tabConfigurator.billingRegistered) {
            tabConfigurator.billingRegistered = true;
            BillingHelper.INSTANCE.addListener(tabConfigurator);
        }

        tabLayout.addOnTabSelectedListener(new ListenerDispatcher(6, this));

        // This fragment also listens to billing, so onBillingStateChanged handles pending tabs and
        // locked tabs.
        BillingHelper.INSTANCE.addListener(this);

        // A tab restored as pending is selected right away when pro is already active.
        if (NativePremiumAccessManager.isProActive() && pendingTab != -1) {
            resetPendingTab();
        }

        // Shows the restored or default tab now, before any tab selection event arrives.
        showTab(currentTab);

        AndroidUtils.runWhenLaidOut(tabLayout, new ThreeDFragmentCallback(this, 0));
        // Fills the current panel once, after the panels and editor controls exist.
        refreshTabContent();
    }
}
