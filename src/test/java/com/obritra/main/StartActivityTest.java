package com.obritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obritra.editor.StartDocumentSettingsRepository;
import com.obritra.project.ProjectRepository;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NameDialog;

/**
 * Job 1 and the account tab: the launcher's intent starts the app (its Application, with the engine's
 * stand-in) on the start screen, whose tabs switch its pages. The README's start command runs this.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void startsOnHomeAndTabsSwitchPages() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertNotNull(activity.homeFragment);
        assertEquals(View.VISIBLE, activity.homeContainer.getVisibility());
        assertEquals(View.GONE, activity.projectsContainer.getVisibility());

        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.accountContainer.getVisibility());
        assertEquals(View.GONE, activity.homeContainer.getVisibility());

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.projectsContainer.getVisibility());
        assertEquals(View.GONE, activity.accountContainer.getVisibility());
    }

    /** A long press on a recent project opens its menu, whose entries rename, duplicate, export and delete it. */
    @Test
    public void recentProjectMenuRenamesDuplicatesAndDeletes() {
        String id = ProjectRepository.createProject(StartDocumentSettingsRepository.loadLastSettings());
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.homeFragment.projectsList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertTrue(row.performLongClick());
        ListView menu = AccountFragmentTest.popupList(activity);
        assertEquals(Arrays.asList(activity.getString(R.string.rename), activity.getString(R.string.duplicate),
                activity.getString(R.string.share), activity.getString(R.string.export), activity.getString(R.string.delete)),
                AccountFragmentTest.titles(menu));

        AccountFragmentTest.clickItem(menu, 0);
        NameDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NameDialog) dialog = (NameDialog) fragment;
        }
        dialog.inputField.setText("Poster");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Poster", ProjectRepository.getProject(id).name);

        int before = ProjectRepository.getNonEmptyProjects(0, false).size();
        row.performLongClick();
        AccountFragmentTest.clickItem(AccountFragmentTest.popupList(activity), 1);
        assertEquals(before + 1, ProjectRepository.getNonEmptyProjects(0, false).size());

        // Export asks where to save the project's zip.
        row.performLongClick();
        AccountFragmentTest.clickItem(AccountFragmentTest.popupList(activity), 3);
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        assertEquals("projects.zip", save.getStringExtra(Intent.EXTRA_TITLE));

        row.performLongClick();
        AccountFragmentTest.clickItem(AccountFragmentTest.popupList(activity), 4);
        assertTrue(ProjectRepository.getDeletedProjectIds().contains(id));
    }
}
