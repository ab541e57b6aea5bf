package com.obritra.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 6: font files shared with or opened by the app are staged, listed and imported. */
@RunWith(RobolectricTestRunner.class)
public class FontImporterActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Uri fontFile(String name) throws Exception {
        File file = temp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 1, 0, 0, 0, 4});
        }
        return Uri.fromFile(file);
    }

    /** Lets the importer's single thread finish, then runs what it posted to the main thread. */
    private static void finishImport(FontImporterActivity activity) throws Exception {
        ExecutorService executor = (ExecutorService) activity.fontImporter.executor;
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File[] staged(FontImporterActivity activity) {
        return ((File) activity.fontImporter.cacheDir).listFiles();
    }

    @Test
    public void viewedFontIsStagedListedAndImportedByTheButton() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, fontFile("Lobster.ttf"));
        FontImporterActivity activity = Robolectric.buildActivity(FontImporterActivity.class, intent).setup().get();
        ExecutorService executor = (ExecutorService) activity.fontImporter.executor;
        // the staging task is queued behind this marker, so when it runs the staging is done
        executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.fontAdapter.getItemCount());
        assertEquals("Lobster.ttf", activity.fontAdapter.files.get(0).getName());
        assertEquals(1, staged(activity).length);

        activity.findViewById(R.id.import_fonts_button).performClick();
        finishImport(activity);
        assertEquals(activity.getResources().getQuantityString(R.plurals.imported_n_items, 0, 0),
                ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadableFilesAreSkippedAndStagedFilesGoWithTheScreen() throws Exception {
        Uri missing = Uri.fromFile(new File(temp.getRoot(), "Missing.otf"));
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        ClipData clip = ClipData.newRawUri("fonts", missing);
        clip.addItem(new ClipData.Item(fontFile("Roboto.otf")));
        intent.setClipData(clip);
        ActivityController<FontImporterActivity> controller =
                Robolectric.buildActivity(FontImporterActivity.class, intent).setup();
        FontImporterActivity activity = controller.get();
        finishImport(activity);

        assertEquals(1, activity.fontAdapter.getItemCount());
        assertEquals("Roboto.otf", activity.fontAdapter.files.get(0).getName());

        controller.pause().stop().destroy();
        assertEquals(0, staged(activity).length);
    }

    @Test
    public void aLaunchWithoutSharedFilesImportsNothing() {
        FontImporterActivity activity = Robolectric.buildActivity(FontImporterActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.fontAdapter.getItemCount());
        assertEquals(0, staged(activity).length);
        assertFalse(activity.progressBar.isShown());
    }
}
