/*
 * Runs the projects tab of `StartActivity` under Robolectric, with projects made by starting and
 * tearing down `EditorActivity`. The engine answers on background threads, so `until` repeatedly
 * idles the main looper and sleeps until a condition holds or a timeout passes. `rows` reads the
 * adapter's display items, while `row` and `titles` force a layout so the bound views can be
 * clicked or read. `answerName` fills in and confirms the latest name dialog. The tests cover
 * rename, search, delete and restore, folders with cut and paste, sharing as a zip from two
 * places, and the grid options slider.
 */
package com.obritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import com.obritra.data.store.ImageGridManager;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.StartDocumentSettingsRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GridOptionsDialog;
import unnamed.ProjectKey;

/** Job 3: the projects tab lists the projects made in the editor, and its actions show at once. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsFragmentTest {
    /** Runs the main looper until done holds (the engine's answers come from background threads). */
    public static void until(BooleanSupplier done) {
        until(10000, done);
    }

    /** The same, failing after millis. */
    public static void until(long millis, BooleanSupplier done) {
        // Idling comes before the check, so a condition already met returns after one pass; the
        // timeout is only tested after a failed check.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // With the 10-second default and the 20 ms sleep, the condition is checked at most
            // about 500 times, fewer when idling takes time.
            if (System.currentTimeMillis() > end) throw new AssertionError("not shown in time");
            try {
                // The sleep gives the engine's background threads time to post their answers
                // between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String newProjectInTheEditor() {
        // The new-project action with the last used document settings as its configuration extra
        // makes the editor create a project, whose id is read once the looper has run.
        Intent intent = new Intent("grafika.intent.action.new_project")
                .putExtra("grafika.intent.extra.configuration", StartDocumentSettingsRepository.loadLastSettings());
        ActivityController<EditorActivity> editor = Robolectric.buildActivity(EditorActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        String id = editor.get().projectId;
        // The editor goes through pause, stop and destroy before the id is returned, so the
        // project is handed back through the editor's normal shutdown.
        editor.pause().stop().destroy();
        return id;
    }

    /** The shown rows: "folder <title>" or the project's id. */
    private static List<String> rows(ProjectsFragment fragment) {
        List<String> rows = new ArrayList<>();
        for (Object row : fragment.adapter.displayItems) {
            ProjectKey key = (ProjectKey) row;
            // Only kind 0 is read as a folder; any other kind is read through its `project` field.
            rows.add(key.kind == 0 ? "folder " + key.folder.title : key.project.id);
        }
        return rows;
    }

    private static View row(ProjectsFragment fragment, int position) {
        View list = fragment.recyclerView;
        // RecyclerView binds view holders only during layout, so the list is measured and laid out
        // at a fixed 1080 × 1920 first. Without this, `findViewHolderForAdapterPosition` returns
        // null, and a row outside that area still does.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(ProjectsFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            // Each title goes through `row`, which repeats the layout for every position so each
            // row has a bound holder.
            titles.add(((TextView) row(fragment, i).findViewById(R.id.label_title)).getText().toString());
        }
        return titles;
    }

    private static void answerName(String name) {
        // The name dialog opens through posted work, so the looper is idled before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listsTheEditorsProjectsAndShowsEachChangeAtOnce() {
        String a = newProjectInTheEditor(), b = newProjectInTheEditor(), c = newProjectInTheEditor();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        ProjectsFragment fragment = activity.projectsFragment;
        // The three editor projects reach the list only after the engine answers, so the test
        // waits for them rather than reading at once.
        until(() -> rows(fragment).size() == 3);
        assertTrue(rows(fragment).containsAll(List.of(a, b, c)));
        // The view-mode tab strip is checked to hold three children.
        assertEquals(3, fragment.tabView.mTabLayout.getChildCount());

        // A long click selects the row and shows the selection actions, such as rename, delete,
        // cut and share.
        row(fragment, 0).performLongClick();
        fragment.btnRename.performClick();
        answerName("Poster");
        until(() -> titles(fragment).contains("Poster"));

        fragment.requireView().findViewById(R.id.btn_search).performClick();
        assertEquals(View.VISIBLE, fragment.searchExpandedView.getVisibility());
        EditText search = fragment.requireView().findViewById(R.id.et_search);
        // The lower-case query "post" matches "Poster", leaving one row; clearing the field brings
        // the full list back.
        search.setText("post");
        until(() -> rows(fragment).size() == 1);
        search.setText("");

        // Deleted, it shows under Recently deleted, and comes back from there.
        String deleted = rows(fragment).get(0);
        // The first row's id is captured before deletion so it can be traced into Recently deleted
        // and back.
        row(fragment, 0).performLongClick();
        fragment.btnDelete.performClick();
        until(() -> rows(fragment).size() == 2 && !rows(fragment).contains(deleted));
        // In Recently deleted a plain click is enough to select the row for restore.
        fragment.tabView.selectTab(ProjectsFragment.VIEW_MODE_RECENTLY_DELETED, false, true);
        until(() -> rows(fragment).equals(List.of(deleted)));
        row(fragment, 0).performClick();
        fragment.btnRestore.performClick();
        // Once restored, the project leaves Recently deleted and that list is empty.
        until(() -> rows(fragment).isEmpty());

        // A new folder, and a project cut from the top and pasted into it.
        fragment.tabView.selectTab(ProjectsFragment.VIEW_MODE_FOLDERS, false, true);
        // In folder view the new folder is listed first, ahead of the three projects, which gives
        // 4 rows.
        fragment.btnNewFolder.performClick();
        answerName("Work");
        until(() -> rows(fragment).size() == 4 && rows(fragment).get(0).equals("folder Work"));
        String moved = rows(fragment).get(1);
        row(fragment, 1).performLongClick();
        fragment.btnCut.performClick();
        // After the cut, a click on the folder row opens it, and paste from the breadcrumb bar
        // moves the project in.
        row(fragment, 0).performClick();
        fragment.btnBreadcrumbPaste.performClick();
        until(() -> rows(fragment).equals(List.of(moved)));
        // Back returns to the top level: the folder and the two projects left, with the moved one
        // gone.
        fragment.backButton.performClick();
        until(() -> rows(fragment).size() == 3 && !rows(fragment).contains(moved));
    }

    @Test
    public void sharedProjectsGoToTheShareChooserAsAZip() {
        newProjectInTheEditor();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        ProjectsFragment fragment = activity.projectsFragment;
        until(() -> rows(fragment).size() == 1);
        row(fragment, 0).performLongClick();
        fragment.btnShare.performClick();
        assertSharedZip(activity);

        // The home tab's project menu shares the same way.
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(0).select();
        androidx.recyclerview.widget.RecyclerView recents = activity.homeFragment.projectsList;
        // A 0 spec is UNSPECIFIED, so the list measures freely; the layout at 1000 × 1000 then
        // binds its first item.
        recents.measure(0, 0);
        recents.layout(0, 0, 1000, 1000);
        recents.getLayoutManager().findViewByPosition(0).performLongClick();
        // The long click opens the recent project's popup menu, and entry 2 shares it.
        AccountFragmentTest.clickItem(AccountFragmentTest.popupList(activity), 2);
        assertSharedZip(activity);
    }

    /** FileProvider keeps an authority's roots for the whole process; the next test has another data folder. */
    @After
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // `sCache` is a private static map, so the field is read with a null receiver after
        // `setAccessible`.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    private static void assertSharedZip(StartActivity activity) {
        // `peekNextStartedActivity` waits without taking the intent off the queue, so
        // `getNextStartedActivity` can then take it, and the next share starts from an empty
        // queue.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        android.net.Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI shows the zip goes out through a provider, not as a raw file path.
        assertEquals("content", zip.getScheme());
        assertTrue(zip.getPath().endsWith(".zip"));
    }

    /** The grid options name the item size (1 to 5) on its slider, and the projects grid takes it as columns. */
    @Test
    public void gridOptionsNameTheItemSizeAndTheGridTakesIt() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        ProjectsFragment fragment = activity.projectsFragment;
        // The grid is installed after the engine answers, so the test waits until the layout
        // manager is a `GridLayoutManager`.
        until(() -> fragment.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(3, ((GridLayoutManager) fragment.recyclerView.getLayoutManager()).getSpanCount());
        fragment.btnGridOptions.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The options dialog is a fragment found by its tag, and its slider is read directly.
        GridOptionsDialog dialog = (GridOptionsDialog) activity.getSupportFragmentManager().findFragmentByTag("grid_options");
        Slider slider = dialog.itemSizeSlider;
        // the label a screen reader gives the slider's thumb ends with the formatted value
        assertTrue(slider.getAccessibilityNodeProvider().createAccessibilityNodeInfo(0).getContentDescription().toString().endsWith(", Medium"));
        // Moving the slider from the value named Medium to 1 changes the thumb's spoken label to
        // Very small.
        slider.setValue(1);
        assertTrue(slider.getAccessibilityNodeProvider().createAccessibilityNodeInfo(0).getContentDescription().toString().endsWith(", Very small"));
        try {
            dialog.requireView().findViewById(R.id.btn_done).performClick();
            // Confirming with slider value 1 leaves the projects grid with 5 columns, up from 3 at
            // Medium.
            assertEquals(5, ((GridLayoutManager) fragment.recyclerView.getLayoutManager()).getSpanCount());
        } finally {
            ImageGridManager.clear(); // the engine's store outlives this test's app
        }
    }
}
