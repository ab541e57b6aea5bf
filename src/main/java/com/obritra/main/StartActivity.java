/*
 * Start screen activity that hosts three layout-declared fragments (home, projects, account)
 * behind a three-tab bar with a toolbar pro button. onCreate applies the theme before the base
 * setup, wires the toolbar, insets and tabs, asks the User Messaging Platform for consent
 * information, then handles the launch intent. The pro button follows NativePremiumAccessManager,
 * refreshed when created and on each billing state change while started. A new-project intent
 * action is consumed once and forwarded to the home fragment.
 */
package com.obritra.main;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.DynamicColors;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.material.tabs.TabLayout;
import com.obritra.billing.BillingHelper;
import com.obritra.billing.NativePremiumAccessManager;
import com.obritra.editor.StartDocumentSettingsRepository;
import com.obritra.session.SessionManager;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AccessGated;
import unnamed.ActionCallback;
import unnamed.ActionListener;
import unnamed.BaseActivity;
import unnamed.CallbackWithHost;
import unnamed.ClickAction;
import unnamed.DocumentSettings;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import unnamed.MainClickListener;
import unnamed.MainHandler;
import unnamed.MenuItemSelectionListener;
import unnamed.PostSplashController;
import unnamed.PremiumInterstitial;
import unnamed.StartActivityTabs;
import unnamed.StartDocumentDialogFragment;
import unnamed.StartupTask;
import unnamed.TabInfo;
import unnamed.TextStyleSpec;
import unnamed.ThemeRecreator;

public class StartActivity extends BaseActivity implements AccessGated {
    public static final int DEFAULT_TAB_INDEX = 0;

    public View defaultToolbar;
    public MaterialButton proButton;

    public View homeContainer;
    public View projectsContainer;
    public View accountContainer;

    public HomeFragment homeFragment;
    public ProjectsFragment projectsFragment;

    /**
     * Owns the tab list and selected index; onCreate fills it with the home, projects and account
     * tabs in that order.
     */
    public StartActivityTabs tabController;

    /**
     * The post-splash theme and dynamic colours are applied before super.onCreate and
     * setContentView so the inflated views pick them up. Below API 31 a TextStyleSpec stands in
     * for PostSplashController.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        (Build.VERSION.SDK_INT >= 31
                ? new PostSplashController(this)
                : new TextStyleSpec(20, this)).applyPostSplashTheme();
        if (ThemeRecreator.isNightModeEnabled()) {
            DynamicColors.applyToActivityIfAvailable(this, ThemeRecreator.CONFIG);
        }

        super.onCreate(bundle);
        initWindow();

        setContentView(R.layout.activity_start);

        ViewGroup layout = (ViewGroup) findViewById(R.id.root);
        // Layout changes under the root animate over 250 ms, with fast-out-slow-in easing for
        // appearing and disappearing children (LayoutTransition types 2 and 3).
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(250L);
        transition.setInterpolator(2, new FastOutSlowInInterpolator());
        transition.setInterpolator(3, new FastOutSlowInInterpolator());
        layout.setLayoutTransition(transition);
        defaultToolbar = findViewById(R.id.default_toolbar);
        proButton = defaultToolbar.findViewById(R.id.btn_pro);
        proButton.setOnClickListener(new MainClickListener(this, 0));
        defaultToolbar.findViewById(R.id.btn_settings).setOnClickListener(new MainClickListener(this, 1));
        defaultToolbar.findViewById(R.id.btn_more).setOnClickListener(new MainClickListener(this, 2));
        View topContainer = findViewById(R.id.top_container);
        View tabsContainer = findViewById(R.id.navigation_top);
        // Window insets on the top container are handled by this listener, which is also given the
        // tab container.
        MenuItemSelectionListener insets = new MenuItemSelectionListener(15, this, tabsContainer);
        ViewCompat.setOnApplyWindowInsetsListener(topContainer, insets);

        FragmentManager fragmentManager = getSupportFragmentManager();
        homeContainer = findViewById(R.id.fragment_home);
        projectsContainer = findViewById(R.id.fragment_projects);
        accountContainer = findViewById(R.id.fragment_account);
        // The fragments come from the layout, so these casts rely on the activity_start fragment
        // ids holding these classes.
        homeFragment = (HomeFragment) fragmentManager.findFragmentById(R.id.fragment_home);
        projectsFragment = (ProjectsFragment) fragmentManager.findFragmentById(R.id.fragment_projects);
        AccountFragment accountFragment = (AccountFragment) fragmentManager.findFragmentById(R.id.fragment_account);

        // Selection is fixed at 0 and locked first, so each per-tab check below is false and
        // adding the three tabs leaves selectedIndex at 0.
        StartActivityTabs tabs = new StartActivityTabs((TabLayout) findViewById(R.id.tabs), new ActionCallback(9, this));
        tabController = tabs;
        tabs.selectedIndex = 0;
        tabs.selectionLocked = true;
        // The first added tab becomes selected unless a selection is already fixed.
        TabInfo homeTab = new TabInfo(0, R.drawable.ic_home, R.string.home);
        ArrayList homeItems = tabs.items;
        if (!tabs.selectionLocked && homeItems.isEmpty()) {
            tabs.selectedIndex = 0;
        }
        homeItems.add(homeTab);
        StartActivityTabs projectsTabs = tabController;
        TabInfo projectsTab = new TabInfo(1, R.drawable.ic_folder, R.string.projects);
        ArrayList projectsItems = projectsTabs.items;
        if (!projectsTabs.selectionLocked && projectsItems.isEmpty()) {
            projectsTabs.selectedIndex = 1;
        }
        projectsItems.add(projectsTab);
        StartActivityTabs accountTabs = tabController;
        TabInfo accountTab = new TabInfo(2, R.drawable.ic_person, R.string.account);
        ArrayList accountItems = accountTabs.items;
        if (!accountTabs.selectionLocked && accountItems.isEmpty()) {
            accountTabs.selectedIndex = 2;
        }
        accountItems.add(accountTab);
        // Runs once after all three tabs are added.
        tabController.select(-1);

        AtomicBoolean adVisible = PremiumInterstitial.isAdVisible;
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(this);
        // Success and failure of the consent update both lead to this completion object, so
        // startup continues either way.
        ClickAction completion = new ClickAction(consent, this);
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().build();
        MenuItemSelectionListener onSuccess = new MenuItemSelectionListener(8, this, completion);
        ClickAction onFailure = new ClickAction(23, completion);
        consent.requestConsentInfoUpdate(this, parameters, onSuccess, onFailure);
        // This reads the consent state as it stands now, not after the update requested above.
        if (consent.canRequestAds()) {
            // The startup task is queued only when ads may already be requested.
            MainHandler.executor.execute(new StartupTask(6));
        }
        // Handles the launch intent, then sets the pro button state.
        handleIntent(getIntent());
        updateProButton();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Paired with onStop, so billing callbacks update the pro button only while the activity is
     * started.
     */
    @Override
    public final void onStart() {
        super.onStart();
        BillingHelper.INSTANCE.addListener(this);
        SessionManager.instance.refresh();
    }

    @Override
    public final void onStop() {
        super.onStop();
        BillingHelper.INSTANCE.removeListener(this);
    }

    /**
     * Back first leaves multi-select in the projects list when any project is selected; only with
     * no selection does it take the default path.
     */
    @Override
    public final void onBack() {
        if (projectsFragment != null
                && projectsFragment.adapter != null
                && projectsFragment.adapter.selectionCount() > 0) {
            projectsFragment.exitSelectionMode();
        } else {
            super.onBack();
        }
    }

    @Override
    public final void onBillingStateChanged() {
        updateProButton();
    }

    /**
     * Only the custom new-project action is acted on, and other intents are ignored.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) return;
        if ("grafika.intent.action.new_project".equals(intent.getAction())) {
            // The action is cleared before use, so handling the same intent again, for example
            // through getIntent, does not start a second new project. It is cleared even when the
            // home fragment is missing.
            intent.setAction(null);
            if (homeFragment != null) {
                ActionListener onApply = new ActionListener(19, this);
                homeFragment.applyDocumentSettings(StartDocumentSettingsRepository.loadLastSettings(),
                        false, onApply);
            }
        }
    }

    /**
     * The settings travel as a parcelable argument under "document_settings", and the dialog is
     * shown under the "start_document_settings" tag.
     */
    public final void showDocumentSettings(DocumentSettings initialSettings) {
        StartDocumentDialogFragment fragment = new StartDocumentDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("document_settings", initialSettings);
        fragment.setArguments(args);
        fragment.callback = new CallbackWithHost(17, this);
        fragment.show(getSupportFragmentManager(), "start_document_settings");
    }

    /**
     * Pro users see the pro label with a check icon; others see the try-pro label, and resource 0
     * leaves the button without an icon.
     */
    public final void updateProButton() {
        if (defaultToolbar != null) {
            boolean isPro = NativePremiumAccessManager.isProActive();
            proButton.setText(isPro
                    ? R.string.pro
                    : R.string.try_pro);
            proButton.setIconResource(isPro
                    ? R.drawable.ic_check
                    : 0);
        }
    }
}
