/*
 * Runs an export dialog for one editor project. It turns the editor's current selection into
 * export elements, lists their export configurations, shows a rendered preview of the chosen
 * element, and runs batch exports. onCreate reads settings, builds the adapters, starts the review
 * request and editor controls, then calls loadProjectData; onViewCreated binds the views, and
 * onResume attaches the preview listeners. Selection data moves from loadProjectData into
 * selectedItems, then rebuildExportElements into selectedElements and the source adapter. Setting
 * edits post an ExportEvent on the shared bus, onProjectChanged refreshes the list for this
 * project id, and delayed tasks on the main handler show and hide progress and the preview loading
 * indicator.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.editor.surface.NativeFilePreviewView;
import com.obritra.export.DocumentExportSettings;
import com.obritra.export.ExportConfiguration;
import com.obritra.export.ExportElement;
import com.obritra.export.ExportSource;
import com.obritra.export.NativeExportHelper;
import com.obritra.files.FileUtils;
import com.obritra.firebase.AnalyticsHelper;
import com.obritra.platform.AndroidUtils;
import com.obritra.project.ProjectRepository;
import com.obritra.settings.global.GlobalSettings;

import org.picquantmedia.grafika.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class ShareHost extends BaseDialogFragment implements SettingsListener, ProjectChangeListener {
   public MaterialButton dpiButton;
   public MaterialButton formatButton;
   public MaterialButton nextPageButton;
   public MaterialButton prevPageButton;
   public MaterialButton resolutionButton;
   public View browserPreviewButton;
   public View exportInfoContainer;
   public View pageControlsContainer;
   public Button cancelExportButton;
   public ExportSourceAdapter sourceAdapter;
   public ExportOptionsAdapter optionsAdapter;
   public NativeFilePreviewView previewView;
   public ProgressBar exportProgressBar;
   public ProgressBar previewLoadingIndicator;
   public RecyclerView exportOptionsList;
   public RecyclerView exportSourceList;
   public TextView exportProgressLabel;
   public TextView fileSizeLabel;
   public View progressDim;
   public TextView mixedConfigurationsLabel;
   public TextView pageInfoLabel;
   /**
    * A new signal is created for each export in startExport and handed to exportBatch, so every
    * batch gets its own signal.
    */
   public TaskState cancellationSignal;
   /**
    * Set to null whenever no preview can be built; updatePageControls reads it to decide whether
    * page controls apply.
    */
   public ExportSource exportSource;
   public EditorControlNode editorControls;
   public ActivityResultLauncher createDocumentLauncher;
   public ActivityResultLauncher saveDocumentLauncher;
   public NativeEditor nativeEditor;
   public String projectId;
   /**
    * Export file size for the whole canvas, read from field 12 of the editor control table in
    * loadProjectData.
    */
   public long canvasFileSize;
   /**
    * Start of the progress period; hideProgressDelayed measures the one-second minimum display
    * from this value.
    */
   public long refreshStartTime;
   /**
    * Export file size for the grouped selection, read from field 10 of the editor control table.
    */
   public long selectionFileSize;
   public int exportGeneration;
   /**
    * Incremented on each updatePreview call; the new value is passed to that call's
    * ExportRequestCallback.
    */
   public int requestCounter;
   /**
    * Guards loadProjectData so that the editor data is read only once; it stays false until the
    * controls have a value.
    */
   public boolean dataLoaded;
   /**
    * onCreate fills in its context, review manager and review-flow task, and
    * saveAndMaybeRequestReview posts it for the delayed review request.
    */
   public final SolverCache reviewManager = new SolverCache();
   /**
    * True when the selected elements have no single combined configuration list; this shows the
    * mixed-configurations label.
    */
   public boolean mixedConfigurations;
   public String projectName;
   /**
    * One SelectedItem per present editor entry, refilled by loadProjectData.
    */
   public final ArrayList selectedItems = new ArrayList();
   /**
    * Elements actually exported and previewed; rebuildExportElements always leaves at least one
    * here.
    */
   public final ArrayList selectedElements = new ArrayList();
   /**
    * Created lazily from the editor; it stays null while there is no editor.
    */
   public DocumentExportSettings exportSettings;
   public final NativeExportHelper exportHelper = new NativeExportHelper();
   /**
    * These four fields keep the global settings as they were last seen, so onSettingsChanged can
    * tell which settings changed.
    */
   public int lastFontStrategy;
   public int lastFractionDigits;
   public int lastImageStrategy;
   public boolean lastBooleanSetting;
   /**
    * The three tasks are posted and removed on MainHandler.handler by instance, so removeCallbacks
    * must get the same field object that was posted.
    */
   public final DelayedUiTask showProgressRunnable = new DelayedUiTask(this, 1);
   public final DelayedUiTask hideProgressRunnable = new DelayedUiTask(this, 2);
   public final DelayedUiTask showPreviewLoadingRunnable = new DelayedUiTask(this, 3);

   /**
    * Hands the saved files to the background executor, then checks when a review was last
    * requested. If the host has no context or files is null, nothing happens.
    */
   public static void saveAndMaybeRequestReview(ShareHost host, List files) {
      Context context = host.getContext();
      if (context != null && files != null) {
         MainHandler.executor.execute(new TaskRunnable5(15, host, context, files));
         SolverCache review = host.reviewManager;
         long now = System.currentTimeMillis();
         AppPreferences appPreferences = AppPreferences.instance;
         long lastRequestTime = 0L;
         try {
            SharedPreferences preferences = appPreferences.preferences;
            if (preferences != null) {
               lastRequestTime = preferences.getLong("last.review.request.time", 0L);
            }
         } catch (ClassCastException e) {
            appPreferences.preferences.edit().remove("last.review.request.time").apply();
         }

         // Ask for a review at most once a day.
         if (appPreferences.preferences != null && now - lastRequestTime > 86400000L) {
            // The time is stored before the request is posted, so further saves within the next 24
            // hours skip it. Example: a request at 10:00 and a save at 09:00 the next day gives
            // 82,800,000 ms, which is not above 86,400,000, so it is skipped. The review runnable
            // runs one second later.
            appPreferences.preferences.edit().putLong("last.review.request.time", now).apply();
            MainHandler.handler.postDelayed(new TaskRunnable(19, review), 1000L);
         }
      }
   }

   /**
    * Compares the wanted dpi with the current effective dpi: the scale when the format is 5, and
    * 96 otherwise. Example: with format 1 and dpi 96, nothing changes; with dpi 150, a copy set to
    * format 5 with property 1 = 150 replaces the selected configuration at its index.
    */
   public static void applyDpiToConfiguration(ShareHost host, double dpi) {
      ArrayList elements = host.selectedElements;
      ExportOptionsAdapter adapter = host.optionsAdapter;
      int selectedIndex = adapter.selectedIndex;
      ExportConfiguration selected = adapter.selectedConfiguration;
      if (selected != null && Double.compare(dpi, selected.getFormat() == 5 ? selected.getScale() : 96.0) != 0) {
         // The change is made on a copy, so the adapter's selected instance is left as it was
         // until the settings update.
         ExportConfiguration configuration = new ExportConfiguration(selected);
         configuration.setFormat(5);
         Double boxedDpi = dpi;
         configuration.properties.putInt(1, boxedDpi);
         DocumentExportSettings settings = host.getDocumentExportSettings();
         // Stale helper entries for these elements are pruned before the configuration is replaced
         // and the change is announced.
         host.exportHelper.pruneStaleEntries(elements, settings);
         settings.updateExportConfiguration(elements, configuration, selectedIndex);
         host.notifyExportSettingsChanged();
      }
   }

   public static void postToMainThread(Runnable runnable) {
      MainHandler.handler.post(runnable);
   }

   /**
    * Returns the output size for the source, or null when it has no configuration or size. When
    * the orientation is not 4, the work goes to the configuration's computeOutputSize; otherwise
    * the size is converted to points and then scaled by format.
    */
   public static CustomSize computeTargetSize(ExportSource source) {
      double dpi = source.dpi;
      int pageIndex = source.pageIndex;
      CustomSize size = source.size;
      ExportConfiguration configuration = source.configuration;
      if (configuration != null && size != null) {
         if (configuration.getOrientation() != 4) {
            return configuration.computeOutputSize(size, pageIndex, dpi);
         }

         double effectiveDpi = 96.0;
         switch (pageIndex) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
               // Page indexes 1 to 7 set dpi to 96 and then fall through into the default branch,
               // which then uses 96 as the effective dpi.
               dpi = 96.0;
            default:
               // A non-finite, zero or negative dpi keeps the 96 default. Example: 1920x1080 at
               // dpi 192 gives 720x405 points.
               if (Double.isFinite(dpi) && !(dpi <= 0.0)) {
                  effectiveDpi = dpi;
               }

               // Convert from pixels at the source dpi to points (72 per inch).
               double width = size.width / effectiveDpi * 72.0;
               double height = size.height / effectiveDpi * 72.0;
               CustomSize pointSize = new CustomSize(width, height);
               int mode = configuration.getFormat();
               // Format 0 multiplies both sides by the scale: a scale of 2 turns 720x405 into
               // 1440x810.
               if (mode != 0) {
                  double factor;
                  switch (mode) {
                     // Format 1 fixes the width at the scale and keeps the aspect ratio: a scale
                     // of 360 on 720x405 gives a factor of 0.5, so 360x202.5. A zero width gives a
                     // factor of 0 and avoids division by zero.
                     case 1:
                        if (pointSize.width == 0.0) {
                           factor = 0.0;
                        } else {
                           factor = configuration.getScale() / pointSize.width;
                        }

                        return new CustomSize(configuration.getScale(), pointSize.height * factor);
                     // Format 2 does the same with the height: a scale of 810 on 720x405 gives a
                     // factor of 2, so 1440x810.
                     case 2:
                        if (pointSize.height == 0.0) {
                           factor = 0.0;
                        } else {
                           factor = configuration.getScale() / pointSize.height;
                        }

                        return new CustomSize(pointSize.width * factor, configuration.getScale());
                     // Format 3 fits the longest side to the scale: a scale of 360 on 720x405
                     // divides by 720, giving 360x202.5.
                     case 3:
                        double longestSide = Math.max(pointSize.width, pointSize.height);
                        if (longestSide == 0.0) {
                           factor = 0.0;
                        } else {
                           factor = configuration.getScale() / longestSide;
                        }

                        return new CustomSize(pointSize.width * factor, pointSize.height * factor);
                     // Format 4 uses the scale as the width and getCustomDpi as the height. When
                     // getCustomDpi is null, it falls out of the switch to the plain point size.
                     case 4:
                        Double customValue = configuration.getCustomDpi();
                        if (customValue != null) {
                           return new CustomSize(configuration.getScale(), customValue);
                        }
                        break;
                     default:
                        break;
                  }
               } else {
                  return new CustomSize(configuration.getScale() * pointSize.width, configuration.getScale() * pointSize.height);
               }

               // Any other format returns a copy of the point size without scaling.
               return new CustomSize(pointSize);
         }
      } else {
         return null;
      }
   }

   /**
    * Does nothing once the fragment has no context. Duration 0 is Toast.LENGTH_SHORT.
    */
   public static void showSaveFailedToast(ShareHost host) {
      if (host.getContext() != null) {
         Toast.makeText(host.getContext(), R.string.failed_to_save, 0).show();
      }
   }

   /**
    * Overridden with an empty body, so the superclass onLowMemory code is not run.
    */
   @Override
   public final void onLowMemory() {
   }

   /**
    * Reads the selection and file sizes from the editor control table, then rebuilds the export
    * elements. If the controls or their value are not ready yet, dataLoaded stays false, so a
    * later call can try again.
    */
   public final void loadProjectData() {
      if (!this.dataLoaded) {
         EditorControlNode controls = this.editorControls;
         if (controls != null && controls.value != null) {
            ArrayList items = this.selectedItems;
            items.clear();
            HashMap keys = new HashMap();
            // The key map is filled first because filterEntries uses it to pick which entries come
            // back.
            controls.fillKeys(keys);
            ArrayList entries = controls.filterEntries(keys);
            int count = entries.size();

            for (int i = 0; i < count; ++i) {
               ContourId entry = (ContourId) entries.get(i);
               // Only entries that are present become items. A field offset of 0 means the size
               // field is missing, so 0 is used instead of reading the buffer.
               if (entry.isPresent()) {
                  int offset;
                  items.add(new SelectedItem(EditorControlNode.readUuid(entry), EditorControlNode.readString(entry),
                        (offset = entry.offsetOf(32)) != 0 ? entry.buffer.getLong(entry.position + offset) : 0L));
               }
            }

            FlatTable info = (FlatTable) controls.value;
            int offset;
            long selectionSize;
            // The same offset rule applies to the table: fields 10 and 12 give the selection and
            // canvas sizes, and a missing field gives 0.
            if (info != null && (offset = info.fieldOffset(10)) != 0) {
               selectionSize = info.buffer.getLong(info.position + offset);
            } else {
               selectionSize = 0L;
            }

            this.selectionFileSize = selectionSize;
            info = (FlatTable) controls.value;
            long canvasSize = 0L;
            if (info != null) {
               offset = info.fieldOffset(12);
               if (offset != 0) {
                  canvasSize = info.buffer.getLong(info.position + offset);
               }
            }

            this.canvasFileSize = canvasSize;
            this.dataLoaded = true;
            // Must run after both sizes are set, because rebuildExportElements copies them into
            // the elements.
            this.rebuildExportElements();
         }
      }

   }

   /**
    * Moves the preview by a relative number of pages. A move out of range or to the current page
    * is ignored. Example: with 3 pages on index 2, a delta of +1 gives 3, which is not below 3, so
    * nothing happens.
    */
   public final void changePreviewPage(int delta) {
      NativeFilePreviewView preview = this.previewView;
      if (preview != null && delta != 0) {
         int newIndex = preview.getPageIndex() + delta;
         if (newIndex >= 0 && newIndex < preview.pageCount && newIndex != preview.pageIndex) {
            preview.pageIndex = newIndex;
            PageStateListener listener = preview.pageStateListener;
            if (listener != null) {
               // The preview's page listener is told first, and it updates the page controls of
               // its own target.
               ExportPreviewListener delegate = (ExportPreviewListener) listener;
               delegate.target.updatePageControls();
            }

            // The renderer is created before the native call. The new index is only pushed when
            // the native handle is non-zero, tagged with the preview's current load request id.
            preview.createRenderer();
            NativeRenderer renderer = preview.renderer;
            if (renderer != null) {
               int requestId = preview.loadRequestId;
               long handle = renderer.nativeHandle;
               if (handle != 0L) {
                  NativeFilePreviewView.nativeSetPageIndex(handle, requestId, newIndex);
               }
            }

            this.updatePageControls();
         }
      }
   }

   /**
    * Adds up the configuration counts of all selected elements. Example: two elements with 3 and 1
    * configurations give 4. It returns 0 when there are no settings. startExport logs this count
    * and passes it to the completion callback.
    */
   public final int countSelectedItems() {
      DocumentExportSettings settings = this.getDocumentExportSettings();
      int total = 0;
      if (settings != null) {
         ArrayList elements = this.selectedElements;
         if (elements != null) {
            int size = elements.size();

            for (int i = 0; i < size; ++i) {
               ExportElement element = (ExportElement) elements.get(i);
               List configurations = settings.getExportConfigurationsForSource(element);
               if (configurations != null) {
                  total += configurations.size();
               }
            }
         }
      }

      return total;
   }

   /**
    * Creates the settings on first use from the editor. It keeps returning null while nativeEditor
    * is null.
    */
   public final DocumentExportSettings getDocumentExportSettings() {
      if (this.exportSettings == null) {
         NativeEditor editor = this.nativeEditor;
         if (editor != null) {
            this.exportSettings = new DocumentExportSettings(editor);
         }
      }

      return this.exportSettings;
   }

   /**
    * The pending show task is removed first, so a delayed show cannot bring the progress back
    * after this hide. 8 is View.GONE.
    */
   public final void hideExportProgress() {
      MainHandler.handler.removeCallbacks(this.showProgressRunnable);
      this.progressDim.setVisibility(8);
      this.cancelExportButton.setVisibility(8);
      this.exportProgressLabel.setVisibility(8);
      this.exportProgressBar.setVisibility(8);
   }

   /**
    * Removes both pending tasks, then hides only when the progress bar is VISIBLE (0). If it never
    * became visible, cancelling the show task is all that is needed.
    */
   public final void hideProgressDelayed() {
      Handler handler = MainHandler.handler;
      DelayedUiTask hideTask = this.hideProgressRunnable;
      handler.removeCallbacks(hideTask);
      handler.removeCallbacks(this.showProgressRunnable);
      if (this.exportProgressBar.getVisibility() == 0) {
         // Keep the progress visible for at least a second.
         long remaining = 1000L - (System.currentTimeMillis() - this.refreshStartTime);
         if (remaining > 0L) {
            handler.postDelayed(hideTask, remaining);
         } else {
            this.hideExportProgress();
         }
      }

   }

   /**
    * Posts nothing until the export settings exist. Otherwise it sends an ExportEvent carrying
    * this project id on the shared bus.
    */
   public final void notifyExportSettingsChanged() {
      if (this.exportSettings != null) {
         EventBusHolder.instance.bus.post(new ExportEvent(this.projectId));
      }

   }

   /**
    * Builds the elements in one of three ways. When there is no selection, it makes one canvas
    * element (type 0, no ids, canvas size). With the individual-selection setting, it makes one
    * type 2 element per item. Otherwise it makes one type 1 element holding every item id with the
    * selection size.
    */
   public final void rebuildExportElements() {
      ArrayList elements = this.selectedElements;
      elements.clear();
      ArrayList items = this.selectedItems;
      String name;
      if (!items.isEmpty()) {
         if (GlobalSettings.instance.getExportSelectionIndividually()) {
            int size = items.size();

            for (int i = 0; i < size; ++i) {
               SelectedItem item = (SelectedItem) items.get(i);
               Object[] ids = new Object[]{item.uuid};
               ArrayList idList = new ArrayList(1);
               Object id = ids[0];
               // A null uuid throws here before it can reach the single-id list, which cannot be
               // changed.
               Objects.requireNonNull(id);
               idList.add(id);
               List unmodifiableIds = Collections.unmodifiableList(idList);
               name = item.name;
               long itemSize = item.size;
               elements.add(new ExportElement(unmodifiableIds, name, 2, itemSize));
            }
         } else {
            ArrayList ids = new ArrayList();
            int size = items.size();

            for (int i = 0; i < size; ++i) {
               SelectedItem item = (SelectedItem) items.get(i);
               ids.add(item.uuid);
            }

            name = this.getString(R.string.selection);
            long fileSize = this.selectionFileSize;
            elements.add(new ExportElement(ids, name, 1, fileSize));
         }
      } else {
         List noIds = Collections.emptyList();
         name = this.getString(R.string.canvas);
         long fileSize = this.canvasFileSize;
         elements.add(new ExportElement(noIds, name, 0, fileSize));
      }

      ExportSourceAdapter adapter = this.sourceAdapter;
      NativeEditor editor = this.nativeEditor;
      // When the editor has changed, the adapter's old image loader is released and a new one is
      // built for the new editor, or set to null when there is no editor.
      if (adapter.editor != editor) {
         ImageLoader oldLoader = adapter.imageLoader;
         if (oldLoader != null) {
            oldLoader.release();
         }

         adapter.editor = editor;
         ImageLoader loader;
         if (editor != null) {
            Context adapterContext = adapter.context;
            loader = new ImageLoader(adapterContext, editor);
         } else {
            loader = null;
         }

         adapter.imageLoader = loader;
      }

      ExportSourceAdapter sources = this.sourceAdapter;
      ArrayList sourceItems = sources.items;
      sourceItems.clear();
      sourceItems.addAll(elements);
      sources.refresh();
      // Since elements always holds at least one entry, size - 1 is at least 0, so the clamp keeps
      // a valid index. The selection is then moved back to the first element.
      sources.setSelection(MathUtils.clamp(sources.anchorIndex, 0, sources.items.size() - 1));
      this.sourceAdapter.setSelection(0);
   }

   /**
    * Starts a batch export of all selected elements. The progress overlay is posted after 500 ms,
    * so a batch that finishes and hides it first never shows it.
    */
   public final void startExport(Context context) {
      this.cancellationSignal = new TaskState();
      int exportCount = this.countSelectedItems();
      AnalyticsHelper.logEvent(9, new AnalyticsParam[]{AnalyticsParam.of(1, "export_dialog"), AnalyticsParam.of(8, "local"), AnalyticsParam.ofInt(exportCount)});
      MainHandler.handler.postDelayed(this.showProgressRunnable, 500L);
      this.setPreparingStatus(0);
      GlobalSettings globalSettings = GlobalSettings.instance;
      // Files are zipped only when the zip option is on and the export location supports zips.
      boolean zipFiles = globalSettings.getExportZipFiles() && globalSettings.getCanUseZipInExportLocation();
      TaskState signal = this.cancellationSignal;
      DocumentExportSettings settings = this.getDocumentExportSettings();
      ExportCompletionCallback callback = new ExportCompletionCallback(exportCount, this, context, zipFiles);
      this.exportHelper.exportBatch(signal, this.selectedElements, settings, callback);
   }

   /**
    * Sets the progress text by stage: 0 for preparing, 1 for zipping, 2 for exporting. Any other
    * value leaves the text as it is, and nothing happens while the fragment is not added.
    */
   public final void setPreparingStatus(int status) {
      if (this.isAdded()) {
         if (status != 0) {
            if (status != 1) {
               if (status == 2) {
                  this.exportProgressLabel.setText(R.string.exporting_files);
               }
            } else {
               this.exportProgressLabel.setText(R.string.zipping_files);
            }
         } else {
            this.exportProgressLabel.setText(R.string.preparing_files);
         }
      }

   }

   /**
    * True when the smallest screen width is below 600dp. In that case the dialog is a bottom
    * sheet, and the source list can be horizontal in portrait.
    */
   public final boolean isTabletLayout() {
      return this.getResources().getConfiguration().smallestScreenWidthDp < 600;
   }

   /**
    * Reloads the configuration list for the current elements. A null combined list means the
    * elements do not share one list, so mixedConfigurations is set and the list ends up empty.
    */
   public final void refreshExportList() {
      DocumentExportSettings settings = this.getDocumentExportSettings();
      if (settings != null) {
         ArrayList configurations = new ArrayList();
         List combined = settings.getCombinedExportConfiguration(this.selectedElements);
         this.mixedConfigurations = combined == null;
         if (combined != null) {
            configurations.addAll(combined);
         }

         ExportOptionsAdapter adapter = this.optionsAdapter;
         ArrayList items = adapter.items;
         ArrayList currentItems = adapter.items;
         int oldSize = items.size();
         int newSize = configurations.size();
         // The diff compares the old items with a separate copy of the new list and is worked out
         // before items is cleared, so the dispatched updates describe the real change.
         ArrayList snapshot = new ArrayList(configurations);
         DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffCallback(items, snapshot, 1));
         items.clear();
         items.addAll(configurations);
         diff.dispatchUpdatesTo(new TaggedDelegate(2, adapter));
         // When the list goes from one configuration to several, or the other way, the selection
         // goes back to the first entry.
         if (oldSize == 1 && newSize > 1 || oldSize > 1 && newSize == 1) {
            adapter.selectIndex(0);
         }

         int count = currentItems.size();
         // items and currentItems are the same list. When it is empty, the selection is cleared to
         // -1 and null; otherwise the old index is clamped to the new size.
         if (count == 0) {
            adapter.selectedIndex = -1;
            adapter.selectedConfiguration = null;
         } else {
            adapter.setSelection(MathUtils.clamp(adapter.selectedIndex, 0, count - 1));
         }

         this.updatePreview();
      }

   }

   /**
    * Does nothing until the lifecycle is at least STARTED. Each call takes a new request id, so
    * results can be matched to the latest request.
    */
   public final void updatePreview() {
      if (this.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
         int requestId = ++this.requestCounter;
         ExportElement element = this.sourceAdapter.getSelectedElement();
         ExportConfiguration configuration = this.optionsAdapter.selectedConfiguration;
         DelayedUiTask loadingTask = this.showPreviewLoadingRunnable;
         // With no selected element, the preview source and export info are cleared, the browser
         // button is hidden and the loading task is cancelled. The preview view is kept visible,
         // but empty.
         if (element == null) {
            this.exportSource = null;
            this.exportInfoContainer.setVisibility(4);
            this.previewView.setSource((File) null);
            View browserButton = this.browserPreviewButton;
            if (browserButton != null) {
               browserButton.setVisibility(8);
            }

            this.updatePageControls();
            MainHandler.handler.removeCallbacks(loadingTask);
            View loadingIndicator = this.previewLoadingIndicator;
            if (loadingIndicator != null) {
               loadingIndicator.setVisibility(8);
            }

            View preview = this.previewView;
            if (preview != null) {
               preview.setVisibility(0);
            }
         } else {
            // When no configuration is selected, the first configuration of the element is used.
            if (configuration == null) {
               DocumentExportSettings settings = this.getDocumentExportSettings();
               if (settings != null) {
                  List configurations = settings.getExportConfigurationsForSource(element);
                  if (!configurations.isEmpty()) {
                     configuration = (ExportConfiguration) configurations.get(0);
                  }
               }
            }

            // 4 is View.INVISIBLE, which keeps the layout space while the new result loads. The
            // loading indicator is only posted after 500 ms, so fast results do not flash it.
            this.exportInfoContainer.setVisibility(4);
            Handler handler = MainHandler.handler;
            handler.removeCallbacks(loadingTask);
            handler.postDelayed(loadingTask, 500L);
            if (configuration != null) {
               ExportRequestCallback callback = new ExportRequestCallback(this, requestId);
               this.exportHelper.requestExport(element, configuration, callback);
            } else {
               // Same reset as in the no-element case, used when the element has no configuration
               // at all.
               this.exportSource = null;
               this.exportInfoContainer.setVisibility(4);
               this.previewView.setSource((File) null);
               View browserButton = this.browserPreviewButton;
               if (browserButton != null) {
                  browserButton.setVisibility(8);
               }

               this.updatePageControls();
               handler.removeCallbacks(loadingTask);
               View loadingIndicator = this.previewLoadingIndicator;
               if (loadingIndicator != null) {
                  loadingIndicator.setVisibility(8);
               }

               View preview = this.previewView;
               if (preview != null) {
                  preview.setVisibility(0);
               }
            }
         }
      }

   }

   /**
    * Shows page controls only when the source format id is 4 and the preview has more than one
    * page. Example: index 5 with 3 pages is clamped to 2; the label shows page 3 of 3, previous is
    * enabled and next is disabled.
    */
   public final void updatePageControls() {
      if (this.pageControlsContainer != null) {
         ExportSource source = this.exportSource;
         NativeFilePreviewView preview = this.previewView;
         int pageCount;
         if (preview != null) {
            pageCount = preview.getPageCount();
         } else {
            pageCount = 0;
         }

         if (source != null && source.getFormatId() == 4 && pageCount > 1) {
            Object[] formatArgs = new Object[1];
            int pageIndex = this.previewView.getPageIndex();
            int lastPage = pageCount - 1;
            int currentPage = Math.max(0, Math.min(pageIndex, lastPage));
            this.pageControlsContainer.setVisibility(0);
            TextView label = this.pageInfoLabel;
            StringBuilder builder = new StringBuilder();
            formatArgs[0] = currentPage + 1;
            label.setText(builder.append(this.getString(R.string.page_n, formatArgs)).append(" / ").append(NumberFormatter.format(pageCount, 3, true)).toString());
            this.prevPageButton.setEnabled(currentPage > 0);
            boolean hasNext;
            if (currentPage < lastPage) {
               hasNext = true;
            } else {
               hasNext = false;
            }

            this.nextPageButton.setEnabled(hasNext);
         } else {
            this.pageControlsContainer.setVisibility(8);
         }
      }

   }

   public final void updateSourceListVisibility() {
      int sourceListVisibility;
      // The source list is hidden (GONE) when there are fewer than two sources, since a single
      // source leaves nothing to choose.
      if (this.sourceAdapter.items.size() < 2) {
         sourceListVisibility = 8;
      } else {
         sourceListVisibility = 0;
      }

      this.exportSourceList.setVisibility(sourceListVisibility);
      TextView label = this.mixedConfigurationsLabel;
      int labelVisibility;
      if (this.mixedConfigurations) {
         labelVisibility = 0;
      } else {
         labelVisibility = 8;
      }

      label.setVisibility(labelVisibility);
      this.updatePageControls();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // These values are saved so onSettingsChanged can tell which settings changed. The listener
      // added here is removed in onDestroy.
      GlobalSettings globalSettings = GlobalSettings.instance;
      this.lastFractionDigits = globalSettings.getFractionDigits();
      this.lastFontStrategy = globalSettings.getFontStrategy();
      this.lastImageStrategy = globalSettings.getImageStrategy();
      this.lastBooleanSetting = globalSettings.getExportSelectionIndividually();
      globalSettings.addListener(this);
      NativeExportHelper helper = this.exportHelper;
      helper.refreshWorkingFolder();
      // Without an editor the dialog closes right away, and the rest of setup is skipped.
      if (this.nativeEditor == null) {
         this.dismissInternal(true, false);
      } else {
         if (this.exportSettings == null) {
            this.exportSettings = new DocumentExportSettings(this.nativeEditor);
         }

         ProjectInfo project = ProjectRepository.getProject(this.projectId);
         if (project != null) {
            this.projectName = project.name;
         }

         // The name falls back to the project id, and to "Project" when the id is also empty.
         if (TextUtils.isEmpty(this.projectName)) {
            String fallbackName;
            if (TextUtils.isEmpty(this.projectId)) {
               fallbackName = "Project";
            } else {
               fallbackName = this.projectId;
            }

            this.projectName = fallbackName;
         }

         helper.editor = this.nativeEditor;
         AnalyticsHelper.logEventWithSource(8, "export_dialog");
         // Result launchers are registered here, during creation, because the Activity Result API
         // does not allow registering once the fragment is STARTED.
         ActivityResultContracts.RequestPermission createContract = new ActivityResultContracts.RequestPermission();
         this.createDocumentLauncher = (ActivityResultLauncher) this.registerForActivityResult(createContract, new ControllerAdapter(12, this));
         ResultContract saveContract = new ResultContract(7);
         this.saveDocumentLauncher = (ActivityResultLauncher) this.registerForActivityResult(saveContract, new TaggedDelegate(10, this));
         Context sourceContext = this.getContext();
         // Both adapters are made here, before onViewCreated attaches them to their lists.
         this.sourceAdapter = new ExportSourceAdapter(sourceContext);
         this.sourceAdapter.listener = new ExportSettingsCallback(this, 2);
         Context optionsContext = this.getContext();
         this.optionsAdapter = new ExportOptionsAdapter(optionsContext);
         this.optionsAdapter.listener = new LambdaWrapper(11, this);
         new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.getDefault());

         // Prepare the in-app review request.
         Context reviewContext = this.getContext();
         SolverCache review = this.reviewManager;
         review.context = reviewContext;
         if (reviewContext != null) {
            // The review manager is built from the application context when there is one. Its
            // review-flow task is kept on the same object that saveAndMaybeRequestReview later
            // posts.
            Context applicationContext = reviewContext.getApplicationContext();
            Context serviceContext = applicationContext != null ? applicationContext : reviewContext;
            ReviewManager manager = ReviewManagerFactory.create(serviceContext);
            review.manager = manager;
            review.reviewInfoTask = manager.requestReviewFlow();
         }

         // The controls are set up after sourceAdapter exists, because loadProjectData ends in
         // rebuildExportElements, which uses that adapter.
         this.editorControls = new EditorControlNode(this.nativeEditor, 9, (byte) 0);
         this.editorControls.bufferCallback = new DelayedUiTask(this, 0);
         this.loadProjectData();
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_embedded_export, container, false);
   }

   @Override
   public final void onDestroy() {
      // Undoes the onCreate setup: it removes the settings listener, cancels pending exports,
      // empties the working folder, clears the export cache and detaches the editor controls.
      super.onDestroy();
      GlobalSettings globalSettings = GlobalSettings.instance;
      globalSettings.removeListener(this);
      CancelAllPredicate cancelAll = new CancelAllPredicate(2);
      NativeExportHelper helper = this.exportHelper;
      helper.cancelPendingWhere(cancelAll);
      File workingFolder = helper.workingFolder;
      if (workingFolder != null) {
         FileUtils.deleteFolderContents(workingFolder);
      }

      helper.exportCache.clear();
      EditorControlNode controls = this.editorControls;
      if (controls != null) {
         ((NativeEditorControls) controls).detach();
         this.editorControls = null;
      }

   }

   @Override
   public final void onPause() {
      // The loading task and preview listeners are removed while paused; onResume attaches new
      // listeners.
      MainHandler.handler.removeCallbacks(this.showPreviewLoadingRunnable);
      NativeFilePreviewView preview = this.previewView;
      if (preview != null) {
         preview.setSourceLoadListener(null);
         this.previewView.setPageStateListener(null);
      }

      super.onPause();
   }

   /**
    * Handles two separate changes. A change in the individual-selection setting rebuilds the
    * elements, or loads them if they were never loaded. A change in font, fraction-digit or image
    * settings drops cached exports.
    */
   @Override
   public final void onSettingsChanged(GlobalSettings settings) {
      boolean individually = settings.getExportSelectionIndividually();
      boolean previous = this.lastBooleanSetting;
      boolean refresh = true;
      boolean selectionChanged;
      if (individually != previous) {
         this.lastBooleanSetting = settings.getExportSelectionIndividually();
         if (this.dataLoaded) {
            this.rebuildExportElements();
         } else {
            this.loadProjectData();
         }

         selectionChanged = true;
      } else {
         selectionChanged = false;
      }

      if (settings.getFontStrategy() == this.lastFontStrategy && settings.getFractionDigits() == this.lastFractionDigits && settings.getImageStrategy() == this.lastImageStrategy) {
         refresh = selectionChanged;
      } else {
         this.lastFontStrategy = settings.getFontStrategy();
         this.lastFractionDigits = settings.getFractionDigits();
         this.lastImageStrategy = settings.getImageStrategy();
         DocumentExportSettings exportSettings = this.getDocumentExportSettings();
         NativeExportHelper helper = this.exportHelper;
         // The helper's activeKeys set is cleared and reused to collect the cache keys of every
         // configuration whose orientation is 1.
         HashSet staleKeys = helper.activeKeys;
         staleKeys.clear();
         ArrayList elements = this.selectedElements;
         int size = elements.size();

         for (int i = 0; i < size; ++i) {
            ExportElement element = (ExportElement) elements.get(i);
            Iterator configurations = ((List) exportSettings.getExportConfigurationsForSource(element)).iterator();

            while (configurations.hasNext()) {
               ExportConfiguration configuration = (ExportConfiguration) configurations.next();
               if (configuration.getOrientation() == 1) {
                  staleKeys.add(NativeExportHelper.computeCacheKey(element, configuration));
               }
            }
         }

         // Each matching cache entry has its file deleted and is removed through the iterator.
         // Removing through the iterator avoids a ConcurrentModificationException while looping
         // over the map.
         Iterator entries = helper.exportCache.entrySet().iterator();

         while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            if (staleKeys.contains(entry.getKey())) {
               File file = ((ExportSourceHolder) entry.getValue()).exportSource.file;
               if (file != null) {
                  file.delete();
               }

               entries.remove();
            }
         }

         // Pending exports with the same keys are cancelled too, so they do not put results from
         // the old settings back into the cache.
         Objects.requireNonNull(staleKeys);
         MatchPredicate predicate = new MatchPredicate(1, staleKeys);
         helper.cancelPendingWhere(predicate);
      }

      // The preview and list visibility are refreshed only if one of the two changes happened.
      if (refresh) {
         this.updatePreview();
         this.updateSourceListVisibility();
      }

   }

   @Override
   public final void onProjectListChanged() {
   }

   @Override
   public final void onResume() {
      // Attaches new preview listeners in place of those removed in onPause, then refreshes the
      // list visibility and the preview.
      super.onResume();
      NativeFilePreviewView preview = this.previewView;
      if (preview != null) {
         preview.setPageStateListener(new ExportPreviewListener(this));
         preview.setSourceLoadListener(new ExportPreviewListener(this));
      }

      this.updateSourceListVisibility();
      this.updatePreview();
   }

   @Override
   public final void onStart() {
      super.onStart();
      ((HashSet) EventBusHolder.instance.bus.listeners).add(new WeakReference<>(this));
      Dialog dialog = this.getDialog();
      if (dialog instanceof BottomSheetDialog) {
         BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
         sheetDialog.getBehavior().setSkipCollapsed(false);
         // State 3 is BottomSheetBehavior.STATE_EXPANDED.
         sheetDialog.getBehavior().setState(3);
      } else if (dialog != null && !this.isTabletLayout()) {
         Window window = dialog.getWindow();
         if (window != null) {
            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            int margin = this.getResources().getDimensionPixelSize(R.dimen.export_dialog_window_margin);
            int maxWidth = this.getResources().getDimensionPixelSize(R.dimen.export_dialog_max_width);
            int maxHeight = this.getResources().getDimensionPixelSize(R.dimen.export_dialog_max_height);
            // The window fits within the screen minus a margin on each side, up to the maximum
            // size. Example: with a width of 1080 px, a 24 px margin and a 720 px maximum, the
            // width is min(1032, 720) = 720. A size of zero or less is not applied.
            int width = Math.min(displayMetrics.widthPixels - margin * 2, maxWidth);
            int height = Math.min(displayMetrics.heightPixels - margin * 2, maxHeight);
            if (width > 0 && height > 0) {
               window.setLayout(width, height);
            }

            // 48 is SOFT_INPUT_ADJUST_NOTHING, so the keyboard does not resize the dialog window.
            window.setSoftInputMode(48);
         }
      }

   }

   @Override
   public final void onStop() {
      super.onStop();
      EventBusHolder.instance.bus.unregister(this);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      this.progressDim = view.findViewById(R.id.progress_dim);
      this.exportProgressBar = (ProgressBar) view.findViewById(R.id.progress_export);
      this.exportProgressLabel = (TextView) view.findViewById(R.id.label_export_progress);
      this.cancelExportButton = (Button) view.findViewById(R.id.btn_cancel_export);
      // Each click listener gets a tag number that decides which action it runs for its button.
      this.cancelExportButton.setOnClickListener(new ExportDialogClickListener(this, 5));
      View closeButton = view.findViewById(R.id.btn_close);
      if (closeButton != null) {
         closeButton.setOnClickListener(new NavigationClickListener(this, 0));
      }

      view.findViewById(R.id.btn_settings).setOnClickListener(new ExportDialogClickListener(this, 6));
      this.exportInfoContainer = view.findViewById(R.id.container_export_info);
      this.resolutionButton = (MaterialButton) this.exportInfoContainer.findViewById(R.id.btn_export_resolution);
      this.resolutionButton.setOnClickListener(new ExportDialogClickListener(this, 7));
      this.formatButton = (MaterialButton) this.exportInfoContainer.findViewById(R.id.btn_export_format);
      this.formatButton.setOnClickListener(new ExportDialogClickListener(this, 8));
      this.dpiButton = (MaterialButton) this.exportInfoContainer.findViewById(R.id.btn_export_dpi);
      this.dpiButton.setOnClickListener(new ExportDialogClickListener(this, 0));
      this.browserPreviewButton = this.exportInfoContainer.findViewById(R.id.btn_browser_preview);
      this.fileSizeLabel = (TextView) this.exportInfoContainer.findViewById(R.id.label_export_file_size);
      ((MaterialButton) view.findViewById(R.id.btn_save)).setOnClickListener(new ExportDialogClickListener(this, 1));
      ((MaterialButton) view.findViewById(R.id.btn_save_as)).setOnClickListener(new ExportDialogClickListener(this, 2));
      ((MaterialButton) view.findViewById(R.id.btn_share)).setOnClickListener(new ExportDialogClickListener(this, 3));
      this.exportOptionsList = (RecyclerView) view.findViewById(R.id.list_export_options);
      this.exportOptionsList.setAdapter(this.optionsAdapter);
      // With the item animator turned off, the diff updates in refreshExportList take effect
      // without animation.
      this.exportOptionsList.setItemAnimator((RecyclerView.ItemAnimator) null);
      this.mixedConfigurationsLabel = (TextView) view.findViewById(R.id.label_mixed_configurations);
      view.findViewById(R.id.btn_add_export_configuration).setOnClickListener(new ExportDialogClickListener(this, 4));
      this.previewView = (NativeFilePreviewView) view.findViewById(R.id.preview);
      this.previewView.setPageStateListener(new ExportPreviewListener(this));
      this.previewView.setSourceLoadListener(new ExportPreviewListener(this));
      this.previewLoadingIndicator = (ProgressBar) view.findViewById(R.id.progress);
      this.pageControlsContainer = view.findViewById(R.id.container_page_controls);
      this.pageInfoLabel = (TextView) view.findViewById(R.id.label_page_info);
      this.prevPageButton = (MaterialButton) view.findViewById(R.id.btn_prev_page);
      this.prevPageButton.setOnClickListener(new NavigationClickListener(this, 1));
      this.nextPageButton = (MaterialButton) view.findViewById(R.id.btn_next_page);
      this.nextPageButton.setOnClickListener(new NavigationClickListener(this, 2));
      // updatePreview returns early until the fragment is STARTED; onResume calls it again.
      this.updatePreview();
      DefaultItemAnimator animator = new DefaultItemAnimator();
      animator.setSupportsChangeAnimations(false);
      this.exportSourceList = (RecyclerView) view.findViewById(R.id.export_source_list);
      RecyclerView sourceList = this.exportSourceList;
      Context context = this.getContext();
      int orientation;
      // In the layout where isTabletLayout is true and the screen is portrait (orientation 1), the
      // source list scrolls horizontally; otherwise it scrolls vertically.
      if (this.isTabletLayout() && this.getResources().getConfiguration().orientation == 1) {
         orientation = 0;
      } else {
         orientation = 1;
      }

      sourceList.setLayoutManager(new LinearLayoutManager(context, orientation, false));
      this.exportSourceList.setAdapter(this.sourceAdapter);
      this.exportSourceList.setItemAnimator(animator);
      this.exportSourceList.addItemDecoration(new SpacingItemDecoration(AndroidUtils.dimensionToPixels(this.getResources(), 8.0F)));
      this.updateSourceListVisibility();
   }

   @Override
   public final void onProjectChanged(String changedProjectId) {
      // Reacts only to changes for this project, and only once the lifecycle is at least CREATED.
      if (Objects.equals(this.projectId, changedProjectId)) {
         if (this.getLifecycle().getCurrentState().compareTo(Lifecycle.State.CREATED) >= 0) {
            this.refreshExportList();
         }

      }
   }

   @Override
   public final int getTheme() {
      return this.isTabletLayout() ? R.style.BottomSheetDialog : R.style.ExportDialog;
   }

   /**
    * Builds a bottom sheet, opened fully, when isTabletLayout is true; otherwise it builds a plain
    * dialog. Feature 1 is Window.FEATURE_NO_TITLE.
    */
   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      if (this.isTabletLayout()) {
         BottomSheetDialog sheetDialog = new BottomSheetDialog(this.requireContext(), R.style.BottomSheetDialog);
         sheetDialog.getBehavior().setSkipCollapsed(false);
         sheetDialog.getBehavior().setState(3);
         return sheetDialog;
      } else {
         Dialog dialog = new Dialog(this.requireContext(), R.style.ExportDialog);
         dialog.requestWindowFeature(1);
         return dialog;
      }
   }
}
