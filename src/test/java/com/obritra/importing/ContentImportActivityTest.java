package com.obritra.importing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import com.obritra.activities.FontImporterActivity;
import com.obritra.activities.ProjectImporterActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: what the importers are offered and which files they ask for. */
@RunWith(RobolectricTestRunner.class)
public class ContentImportActivityTest {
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

    private static String[] pickedTypes(String action) {
        ContentImportActivity activity = Robolectric.buildActivity(ContentImportActivity.class,
                new Intent(action)).setup().get();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        return picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES);
    }

    @Test
    public void importersAcceptTheirOwnFileTypesOnly() {
        List<String> zip = handlers("application/zip");
        assertTrue(zip.contains(ProjectImporterActivity.class.getName()));
        assertTrue(zip.contains(ContentImportActivity.class.getName()));
        assertFalse(zip.contains(FontImporterActivity.class.getName()));

        List<String> font = handlers("font/ttf");
        assertTrue(font.contains(FontImporterActivity.class.getName()));
        assertTrue(font.contains(ContentImportActivity.class.getName()));
        assertFalse(font.contains(ProjectImporterActivity.class.getName()));

        List<String> image = handlers("image/png");
        assertFalse(image.contains(ProjectImporterActivity.class.getName()));
        assertFalse(image.contains(FontImporterActivity.class.getName()));
        assertFalse(image.contains(ContentImportActivity.class.getName()));
    }

    @Test
    public void pickerAsksForProjectArchivesOrAnyFile() {
        assertArrayEquals(new String[]{"application/zip", "application/octet-stream"}, pickedTypes("import.project"));
        assertArrayEquals(new String[]{"*/*"}, pickedTypes("import.font"));
    }
}
