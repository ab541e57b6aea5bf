/*
 * Checks, under Robolectric, which file types each importer screen is offered and what each import
 * action asks the system document picker for. The `handlers` helper asks the package manager which
 * activities of this app take a VIEW intent for a MIME type, and `pickedTypes` starts
 * `ContentImportActivity` with an action and reads the picker intent it launches. The last test
 * writes a project archive, a palette file and a truncated palette into a temp folder. It shares
 * all three at once, then waits on the main looper for the list and for the import to finish.
 */
package com.obritra.importing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.obritra.activities.FontImporterActivity;
import com.obritra.activities.ProjectImporterActivity;
import com.obritra.editor.StartDocumentSettingsRepository;
import com.obritra.editor.color.ColorManager;
import com.obritra.project.ProjectRepository;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.picquantmedia.grafika.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.FontListener;
import unnamed.ProjectInfo;

/** Job 7: what the importers are offered and which files they ask for. */
@RunWith(RobolectricTestRunner.class)
public class ContentImportActivityTest {
    /**
     * Returns the class names of this app's activities that resolve a VIEW intent with the DEFAULT
     * category for the given type; setting the package keeps other apps' handlers out of the list,
     * so an empty list means no screen here declares the type.
     */
    private static List<String> handlers(String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setType(mimeType).addCategory(Intent.CATEGORY_DEFAULT)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0)) {
            names.add(info.activityInfo.name);
        }
        return names;
    }

    /**
     * `setup()` runs create, start and resume, so a screen that opens its picker on start has
     * queued that intent by the time the shadow is read; the returned array is null if the picker
     * carries no MIME type extra.
     */
    private static String[] pickedTypes(String action) {
        ContentImportActivity activity = Robolectric.buildActivity(ContentImportActivity.class,
                new Intent(action)).setup().get();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        return picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES);
    }

    @Test
    public void importersAcceptTheirOwnFileTypesOnly() {
        // A zip must reach the project importer and the general import screen but not the font
        // importer, and a TTF the reverse; the shared screen shows up in both lists.
        List<String> zip = handlers("application/zip");
        assertTrue(zip.contains(ProjectImporterActivity.class.getName()));
        assertTrue(zip.contains(ContentImportActivity.class.getName()));
        assertFalse(zip.contains(FontImporterActivity.class.getName()));

        List<String> font = handlers("font/ttf");
        assertTrue(font.contains(FontImporterActivity.class.getName()));
        assertTrue(font.contains(ContentImportActivity.class.getName()));
        assertFalse(font.contains(ProjectImporterActivity.class.getName()));

        // No importer claims PNG, so an image opened from another app is never routed here.
        List<String> image = handlers("image/png");
        assertFalse(image.contains(ProjectImporterActivity.class.getName()));
        assertFalse(image.contains(FontImporterActivity.class.getName()));
        assertFalse(image.contains(ContentImportActivity.class.getName()));
    }

    @Test
    public void pickerAsksForProjectArchivesOrAnyFile() {
        // Projects are offered as zip or generic binary, in that order, while fonts accept any
        // file.
        assertArrayEquals(new String[]{"application/zip", "application/octet-stream"}, pickedTypes("import.project"));
        assertArrayEquals(new String[]{"*/*"}, pickedTypes("import.font"));
    }

    /** A screen recreated under its open picker waits for that picker's answer instead of opening a second one. */
    @Test
    public void aRecreatedScreenDoesNotOpenThePickerAgain() {
        ActivityController<ContentImportActivity> controller = Robolectric.buildActivity(ContentImportActivity.class,
                new Intent("import.project")).setup();
        // `getNextStartedActivity` removes the picker intent from the queue, so the null check
        // after `recreate` sees only intents started by the new instance.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(controller.get()).getNextStartedActivity().getAction());
        controller.recreate();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** An Adobe swatch exchange file with one RGB colour. */
    private static byte[] swatches(float r, float g, float b) {
        // The colour block is 24 bytes: a 16-bit count followed by the 16-bit characters 'A' and
        // 0, the four-byte model tag, three 4-byte floats and a closing short.
        ByteBuffer block = ByteBuffer.allocate(2 + 4 + 4 + 12 + 2);
        block.putShort((short) 2).putShort((short) 'A').putShort((short) 0).put("RGB ".getBytes(StandardCharsets.US_ASCII));
        block.putFloat(r).putFloat(g).putFloat(b).putShort((short) 2);
        // The file adds a 12-byte header (signature, two shorts, an int block count of 1) and a
        // 6-byte block header (a short and the int block length), giving 12 + 6 + 24 = 42 bytes
        // with no slack in the buffer.
        ByteBuffer file = ByteBuffer.allocate(12 + 6 + block.capacity());
        file.put("ASEF".getBytes(StandardCharsets.US_ASCII)).putShort((short) 1).putShort((short) 0).putInt(1);
        return file.putShort((short) 1).putInt(block.capacity()).put(block.array()).array();
    }

    @Test
    public void sharedFilesListWhatTheyHoldAndApplyImportsIt() throws Exception {
        File dir = Files.createTempDirectory("shared").toFile();
        String id = ProjectRepository.createProject(StartDocumentSettingsRepository.loadLastSettings());
        ProjectRepository.renameProject(id, "Flyer");
        File projects = new File(dir, "Flyer.zip"), palette = new File(dir, "Brand.ase"), broken = new File(dir, "Broken.ase");
        assertTrue(ProjectRepository.exportProjects(Collections.singletonList(id), projects));
        Files.write(palette.toPath(), swatches(1, 0.5f, 0));
        // Six bytes end halfway through the 12-byte header, so this file yields no entries and
        // must not show up in the list.
        Files.write(broken.toPath(), new byte[]{'A', 'S', 'E', 'F', 0, 1});
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The clip holds the three files in order: archive, palette, broken palette; the list
        // order checked below follows it.
        ClipData clip = ClipData.newRawUri("files", Uri.fromFile(projects));
        clip.addItem(new ClipData.Item(Uri.fromFile(palette)));
        clip.addItem(new ClipData.Item(Uri.fromFile(broken)));
        intent.setClipData(clip);
        int palettesBefore = ColorManager.getPalettes().size();
        ContentImportActivity activity = Robolectric.buildActivity(ContentImportActivity.class, intent).setup().get();

        // the list shows the archive's project under its name and the palette file; the broken file holds nothing
        long deadline = System.currentTimeMillis() + 10000;
        // One 10-second deadline covers both waiting loops; if it runs out, a loop just stops and
        // the assertions after it report the failure.
        while (activity.adapter.getItemCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        for (Object candidate : activity.adapter.items) {
            // Every list item is read as a `FontListener`, whose `family` holds the display name:
            // the project's own name for the archive, and the file name for the palette.
            names.add(((FontListener) candidate).family);
        }
        assertEquals(Arrays.asList("Flyer", "Brand.ase"), names);

        activity.findViewById(R.id.btn_apply).performClick();
        // Applying runs off the main thread and ends by finishing the screen, so the loop idles
        // the looper until `isFinishing` turns true.
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The toast text is compared with the plural resource formatted with quantity 1 and
        // argument 1.
        assertEquals(activity.getResources().getQuantityString(R.plurals.imported_n_items, 1, 1), ShadowToast.getTextOfLatestToast());
        // Two projects named Flyer must exist afterwards: the original created above and the copy
        // imported from the archive.
        assertEquals(2, ProjectRepository.getNonEmptyProjects(0, false).stream().filter(p -> "Flyer".equals(((ProjectInfo) p).name)).count());
        // The palette file adds exactly one palette to the colour manager's list.
        assertEquals(palettesBefore + 1, ColorManager.getPalettes().size());
    }
}
