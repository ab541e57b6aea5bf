package com.obritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.obritra.session.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 10: the account tab shows the session the engine publishes, and its buttons reach the session. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    private ActivityController<StartActivity> controller;

    private AccountFragment openAccountTab() {
        controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        return (AccountFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_account);
    }

    /** The list of the popup menu shown last. */
    public static ListView popupList(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return findList(views.get(views.size() - 1));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    public static void clickItem(ListView list, int position) {
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedOutSessionShowsSignInWithAllSyncOptionsOn() {
        AccountFragment fragment = openAccountTab();
        assertEquals(View.VISIBLE, fragment.emptyContainer.getVisibility());
        assertEquals(View.GONE, fragment.loggedInContainer.getVisibility());
        assertEquals(View.GONE, fragment.loadingContainer.getVisibility());
        assertEquals(View.GONE, fragment.errorContainer.getVisibility());
        View root = fragment.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_continue_with_google).getVisibility());
        for (int id : new int[] {R.id.sw_auto_sync, R.id.sw_sync_projects, R.id.sw_sync_images, R.id.sw_sync_fonts,
                R.id.sw_sync_settings, R.id.sw_sync_components, R.id.sw_sync_colors}) {
            CompoundButton option = root.findViewById(id);
            assertTrue(option.isChecked());
            option.performClick();
            assertFalse(option.isChecked());
        }
    }

    @Test
    public void eachStateShowsItsPanelAndAnEmptyAccountReadsAsNeverSynced() {
        AccountFragment fragment = openAccountTab();
        fragment.showState(2);
        assertEquals(View.VISIBLE, fragment.loadingContainer.getVisibility());
        assertEquals(View.GONE, fragment.emptyContainer.getVisibility());
        fragment.showState(3);
        assertEquals(View.VISIBLE, fragment.errorContainer.getVisibility());
        assertEquals(View.GONE, fragment.loadingContainer.getVisibility());
        fragment.showState(7);
        assertEquals(View.VISIBLE, fragment.errorContainer.getVisibility());
        fragment.showState(0);
        assertEquals(View.VISIBLE, fragment.loggedInContainer.getVisibility());
        assertEquals(View.GONE, fragment.errorContainer.getVisibility());
        assertEquals(0, fragment.storageProgress.getProgress());
        assertEquals("", fragment.nameLabel.getText().toString());
        assertFalse(fragment.isSyncing);
        assertEquals(fragment.getString(R.string.sync_now), fragment.syncButton.getText().toString());
        assertEquals(fragment.getString(R.string.synced), fragment.syncStatusLabel.getText().toString());
    }

    @Test
    public void syncAndRetryReachTheSessionWhichRedrawsTheTabUntilItStops() {
        AccountFragment fragment = openAccountTab();
        fragment.showState(3);
        fragment.syncButton.performClick();
        assertEquals(View.VISIBLE, fragment.emptyContainer.getVisibility());

        fragment.isSyncing = true;
        fragment.showState(3);
        fragment.syncButton.performClick();
        assertEquals(View.VISIBLE, fragment.emptyContainer.getVisibility());

        Object before = SessionManager.instance.sessionState;
        fragment.errorContainer.findViewById(R.id.btn_retry).performClick();
        assertNotSame(before, SessionManager.instance.sessionState);

        assertTrue(SessionManager.instance.syncListeners.contains(fragment));
        assertTrue(SessionManager.instance.sessionListeners.contains(fragment));
        controller.pause().stop();
        assertFalse(SessionManager.instance.syncListeners.contains(fragment));
        assertFalse(SessionManager.instance.sessionListeners.contains(fragment));
    }

    @Test
    public void moreMenuSignsOutOrDeletesTheAccountAfterConfirmation() {
        AccountFragment fragment = openAccountTab();
        View more = fragment.requireView().findViewById(R.id.btn_more);
        more.performClick();
        ListView menu = popupList(controller.get());
        assertEquals(Arrays.asList(fragment.getString(R.string.sign_out), fragment.getString(R.string.delete_account)),
                titles(menu));
        clickItem(menu, 0);

        more.performClick();
        clickItem(popupList(controller.get()), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
