package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.net.MediaType;
import com.obritra.editor.EditorActivity;
import com.obritra.export.ExportConfiguration;
import com.obritra.export.ExportElement;
import com.obritra.export.ExportSource;
import com.obritra.settings.global.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

/** Job 8: the export dialog of the editor, its settings, and the export of the document. */
@RunWith(RobolectricTestRunner.class)
public class ShareHostTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor on a new project, and its export dialog opened from the share button. */
    private static ShareHost openExportDialog() {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                new Intent("grafika.intent.action.new_project")).setup().get();
        idle();
        editor.findViewById(R.id.btn_share).performClick();
        idle();
        ShareHost host = (ShareHost) editor.getSupportFragmentManager().findFragmentByTag("export");
        assertNotNull(host);
        assertTrue(host.isAdded());
        return host;
    }

    private static String failedToast(ShareHost host) {
        return host.getString(R.string.failed_to_save);
    }

    @Test
    public void exportSettingsTabWritesTheGlobalSettings() {
        ShareHost host = openExportDialog();
        host.requireView().findViewById(R.id.btn_settings).performClick();
        idle();
        GlobalSettingsDialog settings = (GlobalSettingsDialog) host.getChildFragmentManager().findFragmentByTag("settings");
        assertEquals(4, settings.selectedTab);
        CompoundButton zip = settings.requireDialog().findViewById(R.id.switch_zip_multiple_files);
        boolean before = GlobalSettings.instance.getExportZipFiles();
        assertEquals(before, zip.isChecked());
        zip.performClick();
        idle();
        assertEquals(!before, GlobalSettings.instance.getExportZipFiles());
    }

    @Test
    public void engineAnswersTheExportsAndFailuresShowTheToast() {
        ShareHost host = openExportDialog();
        // No selection: the document is exported as its canvas.
        ExportElement canvas = new ExportElement(Collections.emptyList(), host.getString(R.string.canvas), 0, 0L);

        // Single export for the preview: the engine answers without a result, the request is dropped,
        // nothing is cached and the failed toast shows.
        ShadowToast.reset();
        ExportConfiguration configuration = new ExportConfiguration(UUID.randomUUID());
        host.exportHelper.requestExport(canvas, configuration, new ExportRequestCallback(host, ++host.requestCounter));
        assertEquals(1, host.exportHelper.pendingRequests.size());
        idle();
        assertTrue(host.exportHelper.pendingRequests.isEmpty());
        assertTrue(host.exportHelper.exportCache.isEmpty());
        assertNull(host.exportSource);
        assertEquals(failedToast(host), ShadowToast.getTextOfLatestToast());

        // Save of the batch: nothing to export gives the failed toast, and the progress shown after
        // 500 ms never comes up.
        ShadowToast.reset();
        host.requireView().findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(failedToast(host), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, host.exportProgressBar.getVisibility());
    }

    @Test
    public void configurationDialogEditsACopyAndDoneHandsItToTheExport() {
        ShareHost host = openExportDialog();
        ExportConfiguration stored = new ExportConfiguration(UUID.randomUUID());
        stored.properties.putInt(0, 4);
        // As the options list opens it on the selected row.
        ExportConfigDialog dialog = new ExportConfigDialog();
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
        assertEquals("draft_", dialog.configuration.properties.getIntOrDefault(3, ""));
        assertEquals("_v2", dialog.configuration.properties.getIntOrDefault(4, ""));
        assertEquals("", stored.properties.getIntOrDefault(3, ""));

        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(host.getChildFragmentManager().findFragmentByTag("configs"));
        assertTrue(host.isAdded());
    }

    @Test
    public void targetSizeOfAPdfExportInPoints() {
        ExportElement canvas = new ExportElement(Collections.emptyList(), "Canvas", 0, 0L);
        ExportConfiguration pdf = new ExportConfiguration(UUID.randomUUID());
        pdf.properties.putInt(0, 4);
        pdf.properties.putInt(1, 2.0);
        CustomSize pixels = new CustomSize(960, 480);

        // Scale mode 0 at 96 dpi: 720x360 pt, doubled.
        assertSize(1440, 720, source(canvas, pdf, pixels, 0, 96.0));
        // The source dpi converts the pixels, and a dpi that is zero or not finite falls back to 96.
        assertSize(720, 360, source(canvas, pdf, pixels, 0, 192.0));
        assertSize(1440, 720, source(canvas, pdf, pixels, 0, 0.0));
        assertSize(1440, 720, source(canvas, pdf, pixels, 0, Double.NaN));
        // Pages 1 to 7 always count 96 dpi.
        assertSize(1440, 720, source(canvas, pdf, pixels, 3, 192.0));

        // Mode 1 fits the width, 2 the height, 3 the longest side, keeping the ratio.
        pdf.setFormat(1);
        pdf.properties.putInt(1, 360.0);
        assertSize(360, 180, source(canvas, pdf, pixels, 0, 96.0));
        pdf.setFormat(2);
        assertSize(720, 360, source(canvas, pdf, pixels, 0, 96.0));
        pdf.setFormat(3);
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

    private static ExportSource source(ExportElement element, ExportConfiguration configuration, CustomSize size, int page, double dpi) {
        return new ExportSource(element, configuration, size, page, dpi, null, MediaType.PDF, "Canvas", "Canvas", "pdf");
    }

    private static void assertSize(double width, double height, ExportSource source) {
        CustomSize size = ShareHost.computeTargetSize(source);
        assertEquals(width, size.width, 1e-9);
        assertEquals(height, size.height, 1e-9);
    }

    /** A tap selects an export row, a tap on the selected row opens its edit dialog, and its remove button drops it. */
    @Test
    public void exportRowsSelectEditAndRemoveTheirConfiguration() {
        ShareHost host = openExportDialog();
        // The rows as the engine lists the document's configurations: a png and a pdf.
        ExportConfiguration png = new ExportConfiguration(UUID.randomUUID());
        ExportConfiguration pdf = new ExportConfiguration(UUID.randomUUID());
        pdf.properties.putInt(0, 4);
        host.optionsAdapter.items.addAll(Arrays.asList(png, pdf));
        host.optionsAdapter.setSelection(0);
        RecyclerView list = host.exportOptionsList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getLayoutManager().findViewByPosition(1);

        row.performClick();
        idle();
        assertEquals(1, host.optionsAdapter.selectedIndex);
        assertSame(pdf, host.optionsAdapter.selectedConfiguration);
        assertNull(host.getChildFragmentManager().findFragmentByTag("configs"));

        row.performClick();
        idle();
        ExportConfigDialog dialog = (ExportConfigDialog) host.getChildFragmentManager().findFragmentByTag("configs");
        assertEquals(1, dialog.mode);
        assertEquals(host.getString(R.string.pdf), dialog.formatButton.getText().toString());
        dialog.dismiss();
        idle();

        // Removing asks the engine to drop the row, and the list is read from the engine again.
        row.findViewById(R.id.btn_remove).performClick();
        idle();
        assertFalse(host.optionsAdapter.items.contains(pdf));
    }
}
