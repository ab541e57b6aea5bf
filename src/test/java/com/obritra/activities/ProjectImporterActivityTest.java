/*
 * Robolectric tests for the project importer. An ACTION_VIEW launch with a file Uri imports
 * projects on a background thread, reports a count toast, finishes, and starts an activity in the
 * app's package. Files that fail to import add nothing, and launches of other kinds leave the
 * screen open without adding an import fragment.
 */
package com.obritra.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import com.obritra.editor.StartDocumentSettingsRepository;
import com.obritra.project.ProjectRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ProjectInfo;

/** Job 7: a projects file opened with the app is imported behind a progress dialog, then the app opens. */
@RunWith(RobolectricTestRunner.class)
public class ProjectImporterActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Opens file with the importer as another app would; the toast it shows after the import. */
    private static String importViewed(File file) {
        // The file Uri is sent with ACTION_VIEW, the way another app would open a file with this
        // one.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        ProjectImporterActivity activity = Robolectric.buildActivity(ProjectImporterActivity.class, intent).setup().get();
        // the import runs on its own thread and reports back through the main looper
        long deadline = System.currentTimeMillis() + 10000;
        // The import reports back through the main looper, so the loop idles it until the activity
        // finishes or 10 seconds pass.
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // The app's own screen must be started next.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName(), next.getComponent().getPackageName());
        return ShadowToast.getTextOfLatestToast();
    }

    private static long count(String name) {
        return ProjectRepository.getNonEmptyProjects(0, false).stream().filter(p -> name.equals(((ProjectInfo) p).name)).count();
    }

    @Test
    public void anExportedProjectsFileIsImportedIntoTheProjectsList() throws Exception {
        // This sets up a real project in the repository, renames it, and exports it to a zip file
        // to re-import.
        String id = ProjectRepository.createProject(StartDocumentSettingsRepository.loadLastSettings());
        ProjectRepository.renameProject(id, "Poster");
        File file = new File(temp.getRoot(), "Poster.zip");
        assertTrue(ProjectRepository.exportProjects(Collections.singletonList(id), file));

        String toast = importViewed(file);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getQuantityString(R.plurals.imported_n_items, 1, 1), toast);
        // Two matches are expected: the original project plus the imported copy with the same
        // name.
        assertEquals(2, count("Poster"));
    }

    @Test
    public void aBrokenFileImportsNothing() throws Exception {
        // The file holds only the four bytes "PK", 3, 4 and then ends, so the zip cannot be read.
        File file = temp.newFile("Broken.zip");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        int before = ProjectRepository.getNonEmptyProjects(0, false).size();
        String toast = importViewed(file);
        // The importer still reports, using the zero plural.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getQuantityString(R.plurals.imported_n_items, 0, 0), toast);
        assertEquals(before, ProjectRepository.getNonEmptyProjects(0, false).size());
    }

    @Test
    public void otherLaunchesImportNothing() {
        // ACTION_MAIN carries no file, so no fragment tagged "project import" is added and the
        // activity stays open.
        ProjectImporterActivity activity = Robolectric.buildActivity(ProjectImporterActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getHostFragmentManager().findFragmentByTag("project import"));
        assertFalse(activity.isFinishing());
    }
}
