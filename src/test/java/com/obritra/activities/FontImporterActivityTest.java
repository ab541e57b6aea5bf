/*
 * Robolectric tests for the font importer screen. Fonts sent with ACTION_SEND_MULTIPLE are copied
 * into the importer's cache directory and listed. Tapping import parses them, shows a count toast,
 * finishes the screen and reloads FontRepository. Unreadable sources are skipped, and staged
 * copies are deleted when the screen is destroyed. The importer's work runs on its own executor,
 * so the tests wait on that executor and then idle the main looper before checking results.
 */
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
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import com.obritra.project.font.FontRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.ResolvedFont;

/** Job 6: font files shared with or opened by the app are staged, listed and imported. */
@RunWith(RobolectricTestRunner.class)
public class FontImporterActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Writes the bytes to a new file in the temporary folder and returns its file Uri.
     * TemporaryFolder.newFile fails if a file with that name already exists.
     */
    private Uri file(String name, byte[] bytes) throws Exception {
        File file = temp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return Uri.fromFile(file);
    }

    /** A TrueType file holding only a name table: family (name 1) and style (name 2), UTF-16BE. */
    public static byte[] font(String family, String style) {
        // The layout is a 12-byte offset table, one 16-byte table record, a 30-byte name header
        // with two 12-byte records, then the strings. For "Lobster" and "Regular", each 14 bytes
        // in UTF-16BE, the buffer is 12+16+30+28 = 86 bytes and the name table is 58 bytes long.
        byte[] f = family.getBytes(StandardCharsets.UTF_16BE), st = style.getBytes(StandardCharsets.UTF_16BE);
        ByteBuffer b = ByteBuffer.allocate(12 + 16 + 30 + f.length + st.length);
        // TrueType version 0x00010000, one table, then zeroed search fields.
        b.putInt(0x00010000).putShort((short) 1).putShort((short) 0).putInt(0);
        // The table record: tag "name", checksum 0, offset 28 (just past 12 + 16 bytes), and the
        // table length.
        b.put("name".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(28).putInt(30 + f.length + st.length);
        // Format 0, two records, with string storage 30 bytes into the table.
        b.putShort((short) 0).putShort((short) 2).putShort((short) 30);
        // Windows platform, Unicode BMP encoding, US English language; name ID 1 is the family,
        // starting at storage offset 0.
        b.putShort((short) 3).putShort((short) 1).putShort((short) 0x409).putShort((short) 1).putShort((short) f.length).putShort((short) 0);
        // Name ID 2 is the style, stored right after the family bytes.
        b.putShort((short) 3).putShort((short) 1).putShort((short) 0x409).putShort((short) 2).putShort((short) st.length).putShort((short) f.length);
        return b.put(f).put(st).array();
    }

    private Uri fontFile(String name) throws Exception {
        return file(name, font("Lobster", "Regular"));
    }

    /** Lets the importer's single thread finish, then runs what it posted to the main thread. */
    public static void finishImport(FontImporterActivity activity) throws Exception {
        ExecutorService executor = (ExecutorService) activity.fontImporter.executor;
        // shutdown lets queued tasks finish but refuses new ones, so this must be the executor's
        // last use in a test.
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File[] staged(FontImporterActivity activity) {
        return ((File) activity.fontImporter.cacheDir).listFiles();
    }

    @Test
    public void sharedFontsAreStagedListedAndTheReadableOneIsImported() throws Exception {
        // The second file's six bytes begin like a TrueType header and then stop.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        ClipData clip = ClipData.newRawUri("fonts", fontFile("Lobster.ttf"));
        clip.addItem(new ClipData.Item(file("Broken.ttf", new byte[]{0, 1, 0, 0, 0, 4})));
        intent.setClipData(clip);
        FontImporterActivity activity = Robolectric.buildActivity(FontImporterActivity.class, intent).setup().get();
        ExecutorService executor = (ExecutorService) activity.fontImporter.executor;
        // the staging task is queued behind this marker, so when it runs the staging is done
        executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // Both files are listed and copied, the broken one too; only the import tells them apart.
        assertEquals(2, activity.fontAdapter.getItemCount());
        assertEquals(2, staged(activity).length);

        activity.findViewById(R.id.import_fonts_button).performClick();
        finishImport(activity);
        // the broken file is no font: one is imported, and the font list that FontRepository reloads holds it
        assertEquals(activity.getResources().getQuantityString(R.plurals.imported_n_items, 1, 1),
                ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The repository reload finishes on the main thread after the import, so the loop idles
        // until the list fills or 10 seconds pass.
        long deadline = System.currentTimeMillis() + 10000;
        while (FontRepository.INSTANCE.fonts.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        ResolvedFont font = (ResolvedFont) FontRepository.INSTANCE.fonts.get(0);
        assertEquals("Lobster", font.familyName);
        // The imported font has its own file on disk at the recorded path.
        assertTrue(new File(font.filePath).isFile());
    }

    @Test
    public void unreadableFilesAreSkippedAndStagedFilesGoWithTheScreen() throws Exception {
        // This file is never created, so its Uri cannot be read.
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
        // The staged copy keeps the shared file's name.
        assertEquals("Roboto.otf", activity.fontAdapter.files.get(0).getName());

        // staged() reads the same cache directory through the destroyed activity, so an empty
        // result shows the copies were deleted.
        controller.pause().stop().destroy();
        assertEquals(0, staged(activity).length);
    }

    @Test
    public void aLaunchWithoutSharedFilesImportsNothing() {
        // ACTION_MAIN carries no clip data, so nothing is staged or imported.
        FontImporterActivity activity = Robolectric.buildActivity(FontImporterActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.fontAdapter.getItemCount());
        assertEquals(0, staged(activity).length);
        assertFalse(activity.progressBar.isShown());
    }
}
