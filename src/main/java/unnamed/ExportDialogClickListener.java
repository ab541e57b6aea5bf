/*
 * Click handler for the export dialog's controls; the id fixed at construction picks which action
 * a click runs on the ShareHost. Id 0 and the default case open list popups for resolution and
 * format. Ids 1 to 3 start an export, a save-as document request or a shared batch export; 4 adds
 * an export configuration, 5 cancels a running export, 6 opens settings and 7 opens a custom size
 * dialog. Case 3 stores a TaskState in the host's cancellationSignal, which case 5 runs and
 * clears.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.obritra.export.ExportConfiguration;
import com.obritra.export.ExportElement;
import com.obritra.export.ExportSource;
import com.obritra.firebase.AnalyticsHelper;
import com.obritra.media.ImageFormat;
import com.obritra.settings.global.GlobalSettings;

import org.picquantmedia.grafika.R;

public final class ExportDialogClickListener implements View.OnClickListener {
    /** The formats that the export popups list, as ImageFormat names them: PNG, JPEG, WebP, SVG, PDF. */
    public static final int[] FORMATS = {0, 2, 3, 1, 4};

    public final ShareHost dialog;
    public final int id;
    public ExportDialogClickListener(ShareHost dialog, int id) {
        super();
        this.id = id;
        this.dialog = dialog;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View point) {
        ExportConfiguration sourceAdapter;
        double dpi;
        ShareHost dialogFragment = this.dialog;
        switch(this.id) {
            case 0: {
                sourceAdapter = dialogFragment.optionsAdapter.selectedConfiguration;
                // With no configuration selected the popup still opens, with nothing preselected;
                // ids 4 and 1 open no popup.
                if(sourceAdapter != null && (sourceAdapter.getOrientation() == 4 || sourceAdapter.getOrientation() == 1)) {
                    return;
                }

                // Preselect the current DPI only when it is one of the listed values.
                int selectedDpi = -1;
                // The listed resolutions, then "Custom" (-1), which opens the custom DPI dialog.
                int[] sizeList = {72, 96, 150, 300, -1};
                ExportSizeSupplier itemsSupplier = new ExportSizeSupplier(dialogFragment, 1);
                if(sourceAdapter != null) {
                    // Only format 5 supplies its own DPI through getScale; every other format is
                    // treated as 96.
                    if(sourceAdapter.getFormat() == 5) {
                        dpi = sourceAdapter.getScale();
                    }
                    else {
                        dpi = 96;
                    }

                    int roundedDpi = (int) Math.round(dpi);
                    // Preselects only whole listed values: a scale of 150.0 rounds to 150 and
                    // matches, while 150.5 rounds to 151, differs from the rounded value and
                    // leaves -1.
                    if(Double.compare(dpi, roundedDpi) == 0 && (roundedDpi == 72 || roundedDpi == 96 || roundedDpi == 150 || roundedDpi == 300)) {
                        selectedDpi = roundedDpi;
                    }
                }
                ListPopupHelper.show(point, ListPopupHelper.createItemsFromIds(sizeList, itemsSupplier, selectedDpi), new ExportSettingsCallback(dialogFragment, 1));
                return;
            }
            case 1: {
                Context context = dialogFragment.getContext();
                // A host with no context ignores the click.
                if(context != null) {
                    // Below API 29 (0x1D), when storage write permission is not granted, the
                    // launcher gets the permission name and no export starts on this click.
                    if(Build.VERSION.SDK_INT < 0x1D && PlatformCompat.checkPermissionCompat(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        dialogFragment.createDocumentLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                        return;
                    }

                    dialogFragment.startExport(context);
                }

                return;
            }
            case 2: {
                sourceAdapter = dialogFragment.optionsAdapter.selectedConfiguration;
                ExportElement exportElement = dialogFragment.sourceAdapter.getSelectedElement();
                if(sourceAdapter == null || exportElement == null) {
                    return;
                }

                String[] saveLocation = sourceAdapter.getSaveLocationComponents(dialogFragment.projectName, exportElement.getName());
                // Joins components 1 and 2 with a dot: components ending in "Cover" and "png" give
                // "Cover.png".
                String filename = saveLocation[1] + "." + saveLocation[2];
                try {
                    String mediaType = ImageFormat.getMediaType(sourceAdapter.getOrientation()).toString();
                    dialogFragment.saveDocumentLauncher.launch(new ExportResult(filename, mediaType), null);
                    return;
                }
                catch(Throwable throwable) {
                    CollectionHelper.report(throwable);
                    Toast.makeText(dialogFragment.getContext(), R.string.something_wrong, 0).show();
                    return;
                }
            }
            case 3: {
                Context context = dialogFragment.getContext();
                if(context != null) {
                    // A fresh signal for each share; case 5 runs it to cancel this batch.
                    dialogFragment.cancellationSignal = new TaskState();
                    int count = dialogFragment.countSelectedItems();
                    AnalyticsParam[] list = {AnalyticsParam.ofString(1, "export_dialog"), AnalyticsParam.ofString(8, "share"), AnalyticsParam.ofInt(count)};
                    AnalyticsHelper.logEvent(9, list);
                    MainHandler.handler.postDelayed(dialogFragment.showProgressRunnable, 500);
                    GlobalSettings settings = GlobalSettings.instance;
                    // Zips only when the setting is on and the export location permits zip files.
                    boolean useZip = settings.getExportZipFiles() && settings.getCanUseZipInExportLocation();
                    dialogFragment.exportHelper.exportBatch(dialogFragment.cancellationSignal, dialogFragment.selectedElements, dialogFragment.getDocumentExportSettings(), new ExportRunnable(count, dialogFragment, context, useZip));
                }

                return;
            }
            case 4: {
                dialogFragment.getDocumentExportSettings().addExportConfiguration(dialogFragment.selectedElements);
                dialogFragment.notifyExportSettingsChanged();
                // After the list changes, a deferred action for this listener runs 100 ms later on
                // animation, but only when the list view exists and has items.
                if(dialogFragment.exportOptionsList != null && dialogFragment.optionsAdapter.items.size() > 0) {
                    dialogFragment.exportOptionsList.postOnAnimationDelayed(new DeferredAction(10, this), 100);
                }

                dialogFragment.updateSourceListVisibility();
                return;
            }
            case 5: {
                TaskState cancellationSignal1 = dialogFragment.cancellationSignal;
                if(cancellationSignal1 != null) {
                    // Runs the cancel once and clears the field, so a second click finds null and
                    // only hides the progress.
                    cancellationSignal1.runOnce();
                    dialogFragment.cancellationSignal = null;
                }

                dialogFragment.hideExportProgress();
                return;
            }
            case 6: {
                if(dialogFragment.projectId != null) {
                    GlobalSettingsDialog settingsDialog = new GlobalSettingsDialog();
                    settingsDialog.projectId = dialogFragment.projectId;
                    settingsDialog.selectedTab = 4;
                    settingsDialog.show(dialogFragment.getChildFragmentManager(), "settings");
                }

                return;
            }
            case 7: {
                // Captures the selected index along with the configuration, so the callback refers
                // to this selection even if the adapter's selection changes later.
                int exportOptionId = dialogFragment.optionsAdapter.selectedIndex;
                sourceAdapter = dialogFragment.optionsAdapter.selectedConfiguration;
                if(sourceAdapter != null) {
                    ExportSource exportSource = dialogFragment.exportSource;
                    CustomSize targetSize = null;
                    if(exportSource != null) {
                        // With no export source, or a null computed size, no dialog opens.
                        targetSize = ShareHost.computeTargetSize(exportSource);
                    }
                    if(targetSize != null) {
                        SizeInputDialogFragment sizeDialog = new SizeInputDialogFragment();
                        CustomSize cardSavedSizeValue = sizeDialog.savedSize;
                        // getClass() fails fast with NullPointerException if the dialog has no
                        // saved size object.
                        cardSavedSizeValue.getClass();
                        double width = targetSize.width;
                        double height = targetSize.height;
                        cardSavedSizeValue.width = width;
                        cardSavedSizeValue.height = height;
                        // currentSize is set only for a positive width and height; zero or
                        // negative sizes still fill savedSize.
                        if(targetSize.width > 0 && targetSize.height > 0) {
                            sizeDialog.currentSize = new Dimension(targetSize.width, targetSize.height);
                        }

                        sizeDialog.hasSavedSize = true;
                        sizeDialog.decimalInput = exportSource.getFormatId() == 1;
                        sizeDialog.callback = new ColorCallback(dialogFragment, sourceAdapter, exportOptionId);
                        sizeDialog.show(dialogFragment.getChildFragmentManager(), "custom_size");
                    }
                }

                return;
            }
        }

        // Reached by ids outside 0 to 7: opens the format popup over FORMATS, preselecting the
        // configuration's current id, or 0 when none is selected.
        int[] sizeList = FORMATS;
        sourceAdapter = dialogFragment.optionsAdapter.selectedConfiguration;
        int selectedFormat = sourceAdapter != null ? sourceAdapter.getOrientation() : 0;
        ListPopupHelper.show(point, ListPopupHelper.createItemsFromIds(sizeList, new ExportSizeSupplier(dialogFragment, 0), selectedFormat), new ExportSettingsCallback(dialogFragment, 0));
    }
}
