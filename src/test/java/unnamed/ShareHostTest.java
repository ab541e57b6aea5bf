/*
 * Drives the editor's export sheet, a ShareHost fragment tagged "export", under Robolectric. Most
 * tests open a new editor on a new project, click through the sheet, its settings dialog,
 * configuration dialog or popups, and read back the sheet's fields, the global settings, started
 * intents, toasts or written files. Saves go to test providers registered under the media
 * authority, which record inserted values, deletes and the bytes written. Work sent to
 * MainHandler.executor is awaited with ProjectsFragmentTest.until, and an @After hook drains that
 * pool so one test's export work ends before the next test. Two tests put a global setting back in
 * a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.net.MediaType;
import com.obritra.editor.EditorActivity;
import com.obritra.export.ExportConfiguration;
import com.obritra.export.ExportElement;
import com.obritra.export.ExportSource;
import com.obritra.main.AccountFragmentTest;
import com.obritra.main.ProjectsFragmentTest;
import com.obritra.settings.global.GlobalSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.ZipFile;

/** Job 8: the export dialog of the editor, its settings, and the export of the document. */
@RunWith(RobolectricTestRunner.class)
public class ShareHostTest {
    /**
     * Runs everything queued on the main looper; clicks post dialogs, fragment transactions and
     * popups that only exist after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor on a new project, and its export dialog opened from the share button. */
    private static ShareHost openExportDialog() {
        // Each call builds a new editor from the new-project action, so each test gets its own
        // sheet.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                new Intent("grafika.intent.action.new_project")).setup().get();
        idle();
        editor.findViewById(R.id.btn_share).performClick();
        idle();
        // The share button is expected to add the sheet under the tag "export".
        ShareHost host = (ShareHost) editor.getSupportFragmentManager().findFragmentByTag("export");
        assertNotNull(host);
        assertTrue(host.isAdded());
        return host;
    }

    /** The export work that a test started (files, zips, saves) ends before the next test. */
    @After
    public void finishExportWork() {
        // The cast requires MainHandler.executor to be a ThreadPoolExecutor; any other executor
        // type throws ClassCastException here.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) MainHandler.executor;
        // Polls until the count of completed tasks matches the count of submitted ones.
        ProjectsFragmentTest.until(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
    }

    /** The chooser that the sheet's share button starts, once its files are exported. */
    private static Intent sharedIntent(ShareHost host) throws Exception {
        // The FileProvider keeps the folders of the first test that asked it; each test has its own.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private, hence setAccessible; clearing the map before the click makes the
        // next share build its path roots again.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        android.app.Activity editor = host.requireActivity();
        host.requireView().findViewById(R.id.btn_share).performClick();
        Intent[] chooser = new Intent[1];
        // The chooser only starts after the export work ends on the pool, so the started-activity
        // queue is polled; the assignment inside the lambda keeps the intent that ended the wait.
        ProjectsFragmentTest.until(() -> (chooser[0] = shadowOf(editor).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the share intent under EXTRA_INTENT, and that inner intent is what the
        // tests inspect.
        return chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharedFilesStayReadableAfterTheSheetCloses() throws Exception {
        ShareHost host = openExportDialog();
        android.app.Activity editor = host.requireActivity();
        Uri stream = sharedIntent(host).getParcelableExtra(Intent.EXTRA_STREAM);
        // Draining the looper lets the sheet close after the share.
        idle();
        // The sheet has closed (and emptied its working folder); the receiving app reads the file.
        assertFalse(host.isAdded());
        // The file is queried through its content URI, so this passes only if the provider still
        // serves a non-empty file after the sheet's cleanup.
        try (Cursor file = editor.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertTrue(file.getLong(file.getColumnIndexOrThrow(OpenableColumns.SIZE)) > 0);
        }
    }

    /** The device's media store: it takes one entry, whose values it keeps, and what is written to it. */
    private static ContentValues[] mediaStore(ByteArrayOutputStream written) {
        // Every insert returns this one URI, and the output stream below is bound to the same URI,
        // so bytes written to the new entry reach the buffer.
        Uri entry = Uri.parse("content://media/external_primary/downloads/1");
        ContentValues[] inserted = new ContentValues[1];
        // Registered under the "media" authority, so the app's media-store calls reach this
        // provider.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // An empty cursor reports no existing entry; the overwrite test instead returns a
                // row so that a clash is found.
                return new MatrixCursor(new String[]{"_id"});
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) {
                // Only the latest insert's values are kept; tests read RELATIVE_PATH and
                // DISPLAY_NAME from them.
                inserted[0] = values;
                return entry;
            }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // Binds the caller's buffer to the entry's URI in the shadow resolver, so the bytes the
        // save writes are collected there.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(entry, written);
        return inserted;
    }

    @Test
    public void firstSaveWithUntouchedSettingsWritesItsFile() {
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Registered before the sheet opens, so the first save already goes through it.
        ContentValues[] saved = mediaStore(written);

        ShareHost host = openExportDialog();
        host.requireView().findViewById(R.id.btn_save).performClick();
        // The save finishes off the main thread, and its toast is the sign that it is done.
        ProjectsFragmentTest.until(() -> ShadowToast.getLatestToast() != null);
        // The toast holds the saved string, then the folder on a second line; Download/Grafika is
        // the folder used when the settings are untouched.
        assertEquals(host.getString(R.string.saved) + "\nDownload/Grafika", ShadowToast.getTextOfLatestToast());
        assertTrue(saved[0].getAsString(MediaStore.MediaColumns.RELATIVE_PATH).startsWith("Download/Grafika/"));
        assertTrue(written.size() > 0);
    }

    @Test
    public void aPngSavedToPicturesGoesToPictures() {
        ContentValues[] saved = mediaStore(new ByteArrayOutputStream());
        ShareHost host = openExportDialog();
        // The settings button opens a GlobalSettingsDialog as a child fragment tagged "settings".
        host.requireView().findViewById(R.id.btn_settings).performClick();
        idle();
        GlobalSettingsDialog settings = (GlobalSettingsDialog) host.getChildFragmentManager().findFragmentByTag("settings");
        settings.requireDialog().findViewById(R.id.btn_choose_save_location).performClick();
        ListView locations = AccountFragmentTest.popupList(host.requireActivity());
        // Per the asserts below, row 1 of the save-location popup is expected to be Pictures.
        locations.performItemClick(null, 1, locations.getAdapter().getItemId(1));
        idle();
        try {
            host.requireView().findViewById(R.id.btn_save).performClick();
            ProjectsFragmentTest.until(() -> ShadowToast.getLatestToast() != null);
            assertTrue(saved[0].getAsString(MediaStore.MediaColumns.RELATIVE_PATH).startsWith("Pictures/Grafika/"));
            assertEquals(host.getString(R.string.saved) + "\nPictures/Grafika", ShadowToast.getTextOfLatestToast());
        } finally {
            // Sets the save location to 2 after the test, whatever it held before, so later tests
            // start from that value.
            GlobalSettings.instance.setExportSaveLocation(2);
        }
    }

    @Test
    public void overwritingASavedFileReplacesItInDownloads() {
        // The new entry gets id 8 while the query reports an existing entry with id 7; the delete
        // must target 7, the old file, and not the new entry.
        Uri entry = Uri.parse("content://media/external_primary/downloads/8");
        Uri[] deleted = new Uri[1];
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor existing = new MatrixCursor(new String[]{"_id"});
                // One row with _id 7 makes the save find a file of the same name already in place.
                existing.addRow(new Object[]{7L});
                return existing;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return entry; }
            // Records the URI of the delete and reports one row removed.
            @Override public int delete(Uri uri, String selection, String[] args) { deleted[0] = uri; return 1; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(entry, new ByteArrayOutputStream());
        ShareHost host = openExportDialog();
        host.requireView().findViewById(R.id.btn_settings).performClick();
        idle();
        GlobalSettingsDialog settings = (GlobalSettingsDialog) host.getChildFragmentManager().findFragmentByTag("settings");
        // The setting is read first, so the switch is clicked only when the setting is off, and
        // the finally block restores the old value.
        boolean before = GlobalSettings.instance.getExportOverwriteExistingFiles();
        try {
            if (!before) settings.requireDialog().findViewById(R.id.switch_overwrite_existing_files).performClick();
            idle();
            assertTrue(GlobalSettings.instance.getExportOverwriteExistingFiles());
            host.requireView().findViewById(R.id.btn_save).performClick();
            ProjectsFragmentTest.until(() -> ShadowToast.getLatestToast() != null);
            // The deleted URI is the Downloads collection of the primary external volume with the
            // existing id 7 appended, so the old entry is removed by its id.
            assertEquals(Uri.withAppendedPath(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), "7"), deleted[0]);
        } finally {
            GlobalSettings.instance.setExportOverwriteExistingFiles(before);
        }
    }

    /** The first configuration's row, laid out. */
    private static View firstRow(ShareHost host) {
        // Measured with 0 specs (UNSPECIFIED) and laid out at 1000 × 1000 so that rows get views;
        // findViewByPosition returns null for a row that has no view.
        RecyclerView list = host.exportOptionsList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void theSelectedConfigurationsRowAndInfoButtonsNameItsFormat() {
        ShareHost host = openExportDialog();
        // Row 2 of the format popup is WebP in the order PNG, JPEG, WebP, SVG, PDF asserted in the
        // next test.
        host.formatButton.performClick();
        ListView formats = AccountFragmentTest.popupList(host.requireActivity());
        formats.performItemClick(null, 2, formats.getAdapter().getItemId(2));
        idle();
        // A row title is the format name followed by the configuration's number, here " 1" for the
        // first row.
        assertEquals(host.getString(R.string.webp) + " 1", ((TextView) firstRow(host).findViewById(R.id.title)).getText().toString());
        assertEquals(host.getString(R.string.webp), host.formatButton.getText().toString());
        // For a new project the sheet is expected to show 96 dpi and 1080 × 1080 after the format
        // change.
        assertEquals("96 dpi", host.dpiButton.getText().toString());
        assertEquals("1080 × 1080", host.resolutionButton.getText().toString());
    }

    @Test
    public void configurationDialogPopupsListFormatsAndQualities() {
        ShareHost host = openExportDialog();
        // A tap on the selected row opens its dialog.
        firstRow(host).performClick();
        idle();
        // The configuration dialog is a child fragment tagged "configs".
        ExportConfigDialog dialog = (ExportConfigDialog) host.getChildFragmentManager().findFragmentByTag("configs");
        dialog.formatButton.performClick();
        ListView formats = AccountFragmentTest.popupList(host.requireActivity());
        // The popup indices used across this class (1 JPEG, 2 WebP, 4 PDF) depend on this order.
        assertEquals(Arrays.asList(host.getString(R.string.png), host.getString(R.string.jpeg), host.getString(R.string.webp),
                host.getString(R.string.svg), host.getString(R.string.pdf)), rows(formats));
        // JPEG has a quality.
        formats.performItemClick(null, 1, formats.getAdapter().getItemId(1));
        idle();
        // The quality button is used only after JPEG is picked, the format that has a quality.
        dialog.qualityButton.performClick();
        ListView qualities = AccountFragmentTest.popupList(host.requireActivity());
        assertEquals(Arrays.asList(host.getString(R.string.low), host.getString(R.string.medium), host.getString(R.string.high)),
                rows(qualities));
        // The button names the quality picked.
        qualities.performItemClick(null, 1, qualities.getAdapter().getItemId(1));
        idle();
        // Index 1 gives medium, in the order low, medium, high asserted above.
        assertEquals(host.getString(R.string.medium), dialog.qualityButton.getText().toString());
    }

    @Test
    public void exportSettingsTabWritesTheGlobalSettings() {
        ShareHost host = openExportDialog();
        host.requireView().findViewById(R.id.btn_settings).performClick();
        idle();
        GlobalSettingsDialog settings = (GlobalSettingsDialog) host.getChildFragmentManager().findFragmentByTag("settings");
        // Opened from the sheet, the settings dialog is expected on its export tab, index 4.
        assertEquals(4, settings.selectedTab);
        CompoundButton zip = settings.requireDialog().findViewById(R.id.switch_zip_multiple_files);
        boolean before = GlobalSettings.instance.getExportZipFiles();
        // The switch starts out matching the stored setting, and one click must change the stored
        // value itself, not only the switch.
        assertEquals(before, zip.isChecked());
        zip.performClick();
        idle();
        assertEquals(!before, GlobalSettings.instance.getExportZipFiles());
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each popup row is a ContentDescriptor; String.valueOf turns its text into a String,
            // so a null text reads as "null".
            rows.add(String.valueOf(((ContentDescriptor) list.getAdapter().getItem(i)).text));
        }
        return rows;
    }

    @Test
    public void eachConfigurationGivesOneFileAndAZipNamesEachEntry() throws Exception {
        ShareHost host = openExportDialog();
        // The canvas as the export element, as the document state (controls type 9) gives it.
        host.rebuildExportElements();
        // Lets the work posted by rebuildExportElements run before the options list is read.
        idle();
        // The document starts with one configuration: PNG at its own size.
        assertEquals(1, host.optionsAdapter.items.size());
        // The format popup is opened here only to list its rows; nothing is picked from it.
        host.formatButton.performClick();
        ListView formats = AccountFragmentTest.popupList(host.requireActivity());
        assertEquals(Arrays.asList(host.getString(R.string.png), host.getString(R.string.jpeg), host.getString(R.string.webp),
                host.getString(R.string.svg), host.getString(R.string.pdf)), rows(formats));
        // The dpi popup lists four presets followed by a custom entry.
        host.dpiButton.performClick();
        assertEquals(Arrays.asList("72 dpi", "96 dpi", "150 dpi", "300 dpi", host.getString(R.string.custom)), rows(AccountFragmentTest.popupList(host.requireActivity())));

        // A second configuration, made JPEG through the format popup.
        host.requireView().findViewById(R.id.btn_add_export_configuration).performClick();
        idle();
        assertEquals(2, host.optionsAdapter.items.size());
        // Both the index and the configuration are set on the adapter directly, so the format
        // popup below acts on the second row.
        host.optionsAdapter.selectedIndex = 1;
        host.optionsAdapter.selectedConfiguration = (ExportConfiguration) host.optionsAdapter.items.get(1);
        host.formatButton.performClick();
        formats = AccountFragmentTest.popupList(host.requireActivity());
        formats.performItemClick(null, 1, formats.getAdapter().getItemId(1));
        idle();
        // The first selected element's stored configurations, read back from the document's
        // settings in list order.
        List<?> stored = host.getDocumentExportSettings().getExportConfigurationsForSource((ExportElement) host.selectedElements.get(0));
        // The test expects 0 for the untouched first row and 2 for the row switched to JPEG
        // through the popup.
        assertEquals(0, ((ExportConfiguration) stored.get(0)).getOrientation());
        assertEquals(2, ((ExportConfiguration) stored.get(1)).getOrientation());

        // Save with zipping on: both files are written and packed under their own names.
        GlobalSettings.instance.setExportZipFiles(true);
        BatchExportResult[] result = new BatchExportResult[1];
        // The batch export is called directly with a new TaskState, and its callback keeps the
        // result; the result is read right after idle(), so the callback must have run by then.
        host.exportHelper.exportBatch(new TaskState(), host.selectedElements, host.getDocumentExportSettings(), value -> result[0] = (BatchExportResult) value);
        idle();
        List<ExportSource> files = (List<ExportSource>) result[0].sources;
        assertEquals(2, files.size());
        assertEquals("png", files.get(0).extension);
        assertEquals("jpg", files.get(1).extension);
        // The exported files are written under the app's cache folder.
        assertTrue(files.get(1).file.getPath().startsWith(host.requireContext().getCacheDir().getPath()));
        android.graphics.Bitmap png = android.graphics.BitmapFactory.decodeFile(files.get(0).file.getPath());
        // Decoding the written PNG checks that its pixel width equals the width the source
        // reports.
        assertEquals(files.get(0).size.width, png.getWidth(), 0);
        // pack is called with true, and the file of its first result is opened as a zip archive.
        File zip = (File) ExportCompletionCallback.pack(host, new ArrayList<>(files), true).get(0).file;
        List<String> entries = new ArrayList<>();
        try (ZipFile archive = new ZipFile(zip)) {
            archive.stream().forEach(entry -> entries.add(entry.getName()));
        }
        // The entries must be in file order and carry the names that getDisplayNameForAttempt(0)
        // gives each file.
        assertEquals(Arrays.asList(files.get(0).getDisplayNameForAttempt(0), files.get(1).getDisplayNameForAttempt(0)), entries);
        assertTrue(entries.get(0).endsWith(".png") && entries.get(1).endsWith(".jpg"));

        // Share with zipping on (the default save location can take a zip): one zip of both files,
        // from the cache folder that the FileProvider serves, goes to the chooser.
        Intent shared = sharedIntent(host);
        // With zipping on, the chooser gets one stream of the zip media type rather than two
        // files.
        assertEquals(MediaType.ZIP.toString(), shared.getType());
        assertTrue(((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(".zip"));
    }

    @Test
    public void configurationDialogEditsACopyAndDoneHandsItToTheExport() {
        ShareHost host = openExportDialog();
        // Property 0 set to 4 is shown by the dialog as PDF, per the asserts below.
        ExportConfiguration stored = new ExportConfiguration(UUID.randomUUID());
        stored.properties.putInt(0, 4);
        // As the options list opens it on the selected row.
        ExportConfigDialog dialog = new ExportConfigDialog();
        // The dialog gets a copy made by the copy constructor, so the test can check that edits
        // leave stored untouched.
        dialog.configuration = new ExportConfiguration(stored);
        dialog.listener = new TextStyleSpec(8, host);
        dialog.show(host.getChildFragmentManager(), "configs");
        idle();

        // A pdf configuration: its label, pages choice on a single page, no quality.
        assertEquals(host.getString(R.string.pdf), dialog.formatButton.getText().toString());
        assertEquals(View.VISIBLE, dialog.pagesContainer.getVisibility());
        assertEquals(host.getString(R.string.single_page), dialog.pagesButton.getText().toString());
        assertEquals(View.GONE, dialog.multiPageInfo.getVisibility());
        assertEquals(View.GONE, dialog.qualityContainer.getVisibility());

        dialog.prefixField.setText("draft_");
        dialog.suffixField.setText("_v2");
        // Typing writes keys 3 and 4 of the copy's properties at once; "" is the default read when
        // a key is unset.
        assertEquals("draft_", dialog.configuration.properties.getIntOrDefault(3, ""));
        assertEquals("_v2", dialog.configuration.properties.getIntOrDefault(4, ""));
        // The original stays empty, showing that the dialog edits only its copy.
        assertEquals("", stored.properties.getIntOrDefault(3, ""));

        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Done removes the configuration dialog but leaves the sheet added.
        assertNull(host.getChildFragmentManager().findFragmentByTag("configs"));
        assertTrue(host.isAdded());
    }

    /** Naming's fourth row (custom) in the configuration dialog, and the name typed in its dialog. */
    private static void typeCustomName(ExportConfigDialog dialog, String name) {
        // The naming button opens a popup, and its row 3 opens a NameDialog as a child fragment of
        // the configuration dialog.
        dialog.rootView.findViewById(R.id.btn_edit_name).performClick();
        ListView naming = AccountFragmentTest.popupList(dialog.requireActivity());
        naming.performItemClick(null, 3, naming.getAdapter().getItemId(3));
        idle();
        List<?> shown = dialog.getChildFragmentManager().getFragments();
        // The name dialog is taken as the last child fragment, being the one just added.
        NameDialog input = (NameDialog) shown.get(shown.size() - 1);
        input.inputField.setText(name);
        ((AlertDialog) input.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void aCustomFileNameNamesTheSavedFile() {
        ContentValues[] saved = mediaStore(new ByteArrayOutputStream());
        ShareHost host = openExportDialog();
        firstRow(host).performClick();
        idle();
        ExportConfigDialog dialog = (ExportConfigDialog) host.getChildFragmentManager().findFragmentByTag("configs");
        // An empty name keeps the naming as it was.
        typeCustomName(dialog, "");
        // After an empty name the label still shows the object-name default.
        assertEquals(host.getString(R.string.object_name), dialog.nameLabel.getText().toString());
        typeCustomName(dialog, "poster");
        assertEquals("poster", dialog.nameLabel.getText().toString());
        dialog.prefixField.setText("draft_");
        dialog.suffixField.setText("_v2");
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        host.requireView().findViewById(R.id.btn_save).performClick();
        ProjectsFragmentTest.until(() -> ShadowToast.getLatestToast() != null);
        // The display name is prefix + custom name + suffix + extension: draft_ + poster + _v2 +
        // .png.
        assertEquals("draft_poster_v2.png", saved[0].getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void targetSizeOfAPdfExportInPoints() {
        ExportElement canvas = new ExportElement(Collections.emptyList(), "Canvas", 0, 0L);
        ExportConfiguration pdf = new ExportConfiguration(UUID.randomUUID());
        pdf.properties.putInt(0, 4);
        pdf.properties.putInt(1, 2.0);
        // 960 × 480 px at 96 dpi is 960 × 72 / 96 = 720 by 480 × 72 / 96 = 360 pt, and the value
        // 2.0 in property 1 doubles that to the 1440 × 720 asserted first.
        CustomSize pixels = new CustomSize(960, 480);

        // Scale mode 0 at 96 dpi: 720x360 pt, doubled.
        assertSize(1440, 720, source(canvas, pdf, pixels, 0, 96.0));
        // The source dpi converts the pixels, and a dpi that is zero or not finite falls back to 96.
        assertSize(720, 360, source(canvas, pdf, pixels, 0, 192.0));
        // 0 and NaN give the same 1440 × 720 as 96 dpi, while 192 dpi above halves it: 960 × 72 /
        // 192 = 360, times 2 is 720.
        assertSize(1440, 720, source(canvas, pdf, pixels, 0, 0.0));
        assertSize(1440, 720, source(canvas, pdf, pixels, 0, Double.NaN));
        // Pages 1 to 7 always count 96 dpi.
        assertSize(1440, 720, source(canvas, pdf, pixels, 3, 192.0));

        // Mode 1 fits the width, 2 the height, 3 the longest side, keeping the ratio.
        pdf.setFormat(1);
        // Property 1 now holds the 360 pt target length used by the fit modes.
        pdf.properties.putInt(1, 360.0);
        // Fitting the 720 pt width to 360 halves both sides, giving 360 × 180.
        assertSize(360, 180, source(canvas, pdf, pixels, 0, 96.0));
        pdf.setFormat(2);
        // The height is already 360 pt, so the size stays 720 × 360.
        assertSize(720, 360, source(canvas, pdf, pixels, 0, 96.0));
        pdf.setFormat(3);
        // The longest side is the 720 pt width, so the result matches fitting the width.
        assertSize(360, 180, source(canvas, pdf, pixels, 0, 96.0));
        // A zero side gives zero, not a division by zero.
        assertSize(0, 0, source(canvas, pdf, new CustomSize(0, 0), 0, 96.0));
        // Mode 4 is the scale by the custom value, else the plain point size.
        pdf.setFormat(4);
        assertSize(720, 360, source(canvas, pdf, pixels, 0, 96.0));
        pdf.setCustomDpi(100.0);
        assertSize(360, 100, source(canvas, pdf, pixels, 0, 96.0));

        // No configuration or no size: no target size.
        assertNull(ShareHost.computeTargetSize(source(canvas, null, pixels, 0, 96.0)));
        assertNull(ShareHost.computeTargetSize(source(canvas, pdf, null, 0, 96.0)));
    }

    /**
     * Builds a PDF source with fixed names and extension; only the element, configuration, size,
     * page and dpi vary between calls.
     */
    private static ExportSource source(ExportElement element, ExportConfiguration configuration, CustomSize size, int page, double dpi) {
        return new ExportSource(element, configuration, size, page, dpi, null, MediaType.PDF, "Canvas", "Canvas", "pdf");
    }

    /**
     * Compares both sides within 1e-9; a null size fails here with NullPointerException.
     */
    private static void assertSize(double width, double height, ExportSource source) {
        CustomSize size = ShareHost.computeTargetSize(source);
        assertEquals(width, size.width, 1e-9);
        assertEquals(height, size.height, 1e-9);
    }

    /** A tap selects an export row, a tap on the selected row opens its edit dialog (after which the preview follows the sheet's picks), and its remove button drops it. */
    @Test
    public void exportRowsSelectEditAndRemoveTheirConfiguration() {
        ShareHost host = openExportDialog();
        // A second configuration beside the document's first: the engine lists both rows.
        host.requireView().findViewById(R.id.btn_add_export_configuration).performClick();
        idle();
        assertEquals(2, host.optionsAdapter.items.size());
        Object second = host.optionsAdapter.items.get(1);
        RecyclerView list = host.exportOptionsList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Row 1 is the added configuration; findViewByPosition needs the list laid out first.
        View row = list.getLayoutManager().findViewByPosition(1);

        // The first tap only selects: the index and the configuration change, and no dialog opens.
        row.performClick();
        idle();
        assertEquals(1, host.optionsAdapter.selectedIndex);
        assertSame(second, host.optionsAdapter.selectedConfiguration);
        assertNull(host.getChildFragmentManager().findFragmentByTag("configs"));

        // The same tap on the row, now selected, opens its configuration dialog.
        row.performClick();
        idle();
        ExportConfigDialog dialog = (ExportConfigDialog) host.getChildFragmentManager().findFragmentByTag("configs");
        // The test expects mode 1 for a dialog opened by a tap on a row.
        assertEquals(1, dialog.mode);
        assertEquals(host.getString(R.string.png), dialog.formatButton.getText().toString());
        // Dismissed without Done; the sheet's info must still follow later picks.
        dialog.dismiss();
        idle();
        // After the dialog, a format picked in the sheet shows in the preview's info again.
        host.formatButton.performClick();
        ListView formats = AccountFragmentTest.popupList(host.requireActivity());
        formats.performItemClick(null, 2, formats.getAdapter().getItemId(2));
        idle();
        assertEquals(View.VISIBLE, host.exportInfoContainer.getVisibility());
        assertEquals(host.getString(R.string.webp), host.formatButton.getText().toString());

        // Removing asks the engine to drop the row, and the list is read from the engine again.
        row.findViewById(R.id.btn_remove).performClick();
        idle();
        // Only the document's first configuration remains.
        assertEquals(1, host.optionsAdapter.items.size());
    }

    /** The size button opens the size dialog; Done with a valid size gives the row that size, which the sheet shows. */
    @Test
    public void theSizeDialogsDoneSetsTheRowsCustomSize() {
        ShareHost host = openExportDialog();
        // Waits for the first export source so that the size button has a size to show.
        ProjectsFragmentTest.until(() -> host.exportSource != null);
        host.resolutionButton.performClick();
        idle();
        // The size dialog is a child fragment tagged "custom_size".
        SizeInputDialogFragment size = (SizeInputDialogFragment) host.getChildFragmentManager().findFragmentByTag("custom_size");
        assertEquals("1080", size.widthInput.getText().toString());
        size.widthInput.setText("1600");
        size.heightInput.setText("1131");
        ((AlertDialog) size.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(host.getChildFragmentManager().findFragmentByTag("custom_size"));
        // The label changes only after a new export run, so it is polled instead of read once.
        ProjectsFragmentTest.until(() -> "1600 × 1131".equals(host.resolutionButton.getText().toString()));
    }

    /** A 2x row's size dialog opens with the exported size, and Done without a change keeps the file at that size. */
    @Test
    public void aTwoTimesRowsSizeDialogOpensWithTheExportedSize() throws Exception {
        ShareHost host = openExportDialog();
        ProjectsFragmentTest.until(() -> host.exportSource != null);
        firstRow(host).performClick();
        idle();
        ExportConfigDialog dialog = (ExportConfigDialog) host.getChildFragmentManager().findFragmentByTag("configs");
        dialog.rootView.findViewById(R.id.btn_more_scales).performClick();
        ListView presets = AccountFragmentTest.popupList(dialog.requireActivity());
        presets.performItemClick(null, 1, presets.getAdapter().getItemId(1));
        idle();
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 2x of 96 dpi shows as 192 dpi, and 1080 px becomes 1080 × 2 = 2160.
        ProjectsFragmentTest.until(() -> "192 dpi".equals(host.dpiButton.getText().toString()));
        assertEquals("2160 × 2160", host.resolutionButton.getText().toString());

        // Holds the current source, so the wait below can tell when a new one replaces it.
        ExportSource twoTimes = host.exportSource;
        host.resolutionButton.performClick();
        idle();
        SizeInputDialogFragment size = (SizeInputDialogFragment) host.getChildFragmentManager().findFragmentByTag("custom_size");
        assertEquals("2160", size.widthInput.getText().toString());
        ((AlertDialog) size.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProjectsFragmentTest.until(() -> host.exportSource != null && host.exportSource != twoTimes);
        assertEquals("2160 × 2160", host.resolutionButton.getText().toString());
        assertEquals("192 dpi", host.dpiButton.getText().toString());
        // Decoding the written file checks the real pixel width, not only the label.
        android.graphics.Bitmap file = android.graphics.BitmapFactory.decodeFile(host.exportSource.file.getPath());
        assertEquals(2160, file.getWidth());
    }

    /** A PDF row at 300 dpi keeps the page size of the document (1080 px at 96 dpi: 810 pt), in the size dialog and the file. */
    @Test
    public void aPdfRowAt300DpiKeepsTheDocumentsPageSize() throws Exception {
        ShareHost host = openExportDialog();
        ProjectsFragmentTest.until(() -> host.exportSource != null);
        // The dpi is picked on the PNG row (a PDF row's dpi button opens nothing), then the format.
        host.dpiButton.performClick();
        ListView dpis = AccountFragmentTest.popupList(host.requireActivity());
        // Row 3 is 300 dpi; 1080 px at 96 dpi becomes 1080 × 300 / 96 = 3375 px at 300 dpi.
        dpis.performItemClick(null, 3, dpis.getAdapter().getItemId(3));
        ProjectsFragmentTest.until(() -> "3375 × 3375".equals(host.resolutionButton.getText().toString()));
        host.formatButton.performClick();
        ListView formats = AccountFragmentTest.popupList(host.requireActivity());
        // Row 4 is PDF in the format order.
        formats.performItemClick(null, 4, formats.getAdapter().getItemId(4));
        ProjectsFragmentTest.until(() -> host.getString(R.string.pdf).equals(host.formatButton.getText().toString()));
        assertEquals("300 dpi", host.dpiButton.getText().toString());
        assertEquals("pdf", host.exportSource.extension);
        // ISO-8859-1 maps each byte to one char, so the PDF's ASCII text can be searched.
        String pdf = new String(java.nio.file.Files.readAllBytes(host.exportSource.file.toPath()), "ISO-8859-1");
        // The page is 1080 × 72 / 96 = 810 pt whatever the dpi, and the MediaBox writes it with
        // two decimals.
        assertTrue(pdf, pdf.contains("/MediaBox [0 0 810.00 810.00]"));
        assertEquals("810 × 810", host.resolutionButton.getText().toString());
        host.resolutionButton.performClick();
        idle();
        SizeInputDialogFragment size = (SizeInputDialogFragment) host.getChildFragmentManager().findFragmentByTag("custom_size");
        // For a PDF row the size dialog shows the same 810 points.
        assertEquals("810", size.widthInput.getText().toString());
    }

    /** An export configuration's property map, written out and read back, keeps its entries. */
    @Test
    public void aConfigurationsPropertyMapReadsBackWhole() throws Exception {
        ExportConfiguration configuration = new ExportConfiguration(UUID.randomUUID());
        configuration.properties.putInt(0, 4);
        configuration.properties.putInt(1, 300.0);
        configuration.properties.putInt(3, "draft_");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A Java serialization round trip of the property map on its own.
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
            out.writeObject(configuration.properties);
        }
        IntOpenHashMap read;
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()))) {
            read = (IntOpenHashMap) in.readObject();
        }
        // Three keys were written, so three must be read back.
        assertEquals(3, read.size());
        assertEquals(4, read.getInt(0));
        assertEquals(300.0, read.getInt(1));
        assertEquals("draft_", read.getInt(3));
        // The map read back still accepts and returns new entries.
        read.putInt(7, 2);
        assertEquals(2, read.getInt(7));
    }
}
