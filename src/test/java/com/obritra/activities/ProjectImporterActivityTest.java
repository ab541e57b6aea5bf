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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 7: a project file opened with the app is imported behind a progress dialog, then the app opens. */
@RunWith(RobolectricTestRunner.class)
public class ProjectImporterActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void viewedProjectFileIsImportedAndTheAppOpens() throws Exception {
        File file = temp.newFile("Poster.grafika");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        ProjectImporterActivity activity = Robolectric.buildActivity(ProjectImporterActivity.class, intent).setup().get();

        // the import runs on its own thread and reports back through the main looper
        long deadline = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(activity.getResources().getQuantityString(R.plurals.imported_n_items, 0, 0),
                ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName(), next.getComponent().getPackageName());
    }

    @Test
    public void otherLaunchesImportNothing() {
        ProjectImporterActivity activity = Robolectric.buildActivity(ProjectImporterActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getHostFragmentManager().findFragmentByTag("project import"));
        assertFalse(activity.isFinishing());
    }
}
