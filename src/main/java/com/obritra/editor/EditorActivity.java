/*
 * Runs the editor screen: onCreate inflates the layout, creates a NativeEditor, attaches it to the
 * drawing surface, the mini preview and the undo, zoom and rotate controls, and registers this
 * activity for the editor's task, result and command callbacks. Bottom panels are fragments that
 * showPanel pushes onto a back stack, and each entry's name equals its fragment tag;
 * currentPanelFragment tracks the top entry. Imports and new-project creation share
 * pendingImports, pendingTaskCount and pendingNavigation, so a finish or a project close waits
 * until that work ends. Window insets, handedness and orientation become view margins and the
 * editor's margins, paddings and insets.
 */
package com.obritra.editor;

import com.google.common.net.MediaType;
import unnamed.KeyboardController;
import unnamed.InsetsControllerApi30;
import unnamed.InsetsControllerApi26;
import unnamed.InsetsControllerBase;
import unnamed.InsetsControllerImpl;
import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.button.MaterialButton;
import com.obritra.billing.BillingHelper;
import com.obritra.billing.NativePremiumAccessManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.editor.surface.EditorView;
import com.obritra.editor.surface.MiniPreviewTextureView;
import com.obritra.editor.ui.color.views.ColorPreviewView;
import com.obritra.editor.ui.components.WidgetContainerView;
import com.obritra.files.FileUtils;
import com.obritra.firebase.AnalyticsHelper;
import com.obritra.media.ImageFormat;
import com.obritra.platform.AndroidUtils;
import com.obritra.project.ProjectRepository;
import com.obritra.settings.global.GlobalSettings;
import com.obritra.widgets.WidgetManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import unnamed.ActionHandler;
import unnamed.AnalyticsParam;
import unnamed.ApiCompatHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.BackgroundTask;
import unnamed.BaseActivity;
import unnamed.EditorPanelFragment;
import unnamed.AppFragment;
import unnamed.BottomPanelInsetsCallback;
import unnamed.CacheHolder;
import unnamed.CallbackDispatcher;
import unnamed.Checks;
import unnamed.CollectionHelper;
import unnamed.ColorEditAction;
import unnamed.ColorSettings;
import unnamed.CoverHideRunnable;
import unnamed.DocumentSettings;
import unnamed.EditorControlNode;
import unnamed.EditorDialog;
import unnamed.EditorEventListener;
import unnamed.EditorRunnable;
import unnamed.EntryFunction;
import unnamed.NativeEditorEvent;
import unnamed.FlatTable;
import unnamed.SettingsListener;
import unnamed.FontConstants;
import unnamed.HostHolder;
import unnamed.ImageLoader;
import androidx.core.graphics.Insets;
import unnamed.InsetsCompat;
import unnamed.InsetsImpl;
import unnamed.InsetsListenerCompat;
import unnamed.ItemControlsFragment;
import unnamed.ItemState;
import unnamed.LayersFragment;
import androidx.constraintlayout.widget.ConstraintSet;
import unnamed.LongRunningTaskDialogFragment;
import unnamed.MainHandler;
import unnamed.MultiplexReceiver;
import unnamed.PanelLayoutListener;
import unnamed.ResultContract;
import unnamed.PlatformCompat;
import unnamed.PreDrawListener;
import unnamed.PremiumInterstitial;
import unnamed.ProjectCover;
import unnamed.RepeatClickHelper;
import unnamed.EditorMessageListener;
import unnamed.RootLayoutListener;
import unnamed.SelectableItem;
import unnamed.ShowProgressRunnable;
import unnamed.StatusInfo;
import unnamed.SystemUiVisibilityListener;
import unnamed.TaggedDelegate;
import unnamed.TaskProgressSource;
import unnamed.TaskRunnable5;
import unnamed.TaskState;
import unnamed.TextStyleSpec;
import unnamed.ToolbarClickListener;
import unnamed.ToolbarHolder;
import unnamed.ToolbarTouchListener;
import unnamed.ToolboxFragment;
import androidx.core.view.ViewCompat;
import unnamed.WidgetChooserFragment;
import unnamed.WindowInsetsControllerImpl;
import unnamed.WindowInsetsHelper;

/**
 * The listener roles are hooked up in onCreate, on GlobalSettings and on the editor's
 * taskListeners, resultListeners and commandListeners, and onDestroy removes all four
 * registrations again.
 */
public class EditorActivity extends BaseActivity implements SettingsListener, EditorMessageListener, EditorEventListener {
    public static final int DEFAULT_FLAG;
    public ActivityResultLauncher pickImageLauncher;
    public ActivityResultLauncher pickFileLauncher;
    /**
     * Media waiting for a project to exist. importMediaList stores it just before saveNewProject,
     * which clears it and imports it. While it is non-null it counts as unfinished work, so back
     * presses, onStop and onTaskFinished defer finishing or closing.
     */
    public ArrayList pendingImports;
    /**
     * Image to vectorize once saveNewProject has created and opened a project; only the
     * new-project intent sets it, and only when no project id exists yet.
     */
    public ColorSettings pendingVectorizeMedia;
    /**
     * Panel to open after the next import succeeds, set from the crop or adjust intent extras.
     * onImportResult consumes it, and several paths that end without an import clear it.
     */
    public ColorEditAction pendingNavigation;
    /**
     * Imports started by importImages that have not yet ended; onTaskFinished lowers it and keeps
     * it from going below zero.
     */
    public int pendingTaskCount;
    /**
     * Set when the user asked to leave while work was pending. onTaskFinished then finishes once
     * the work is done, and onImportResult skips its follow-up navigation while it is set.
     */
    public boolean finishRequested;
    /**
     * Set by onStop when the project could not be closed yet; onTaskFinished issues the close once
     * pendingTaskCount reaches zero and pendingImports is null.
     */
    public boolean pendingStopSave;
    /**
     * When false, applyWindowInsets treats the insets it reads as type 8 as none; onCreate sets it
     * to true.
     */
    public boolean imeInsetsEnabled;
    /**
     * Set right before this activity calls finishAfterTransition. The keepState checks in onStop,
     * onDestroy and onTaskFinished read it together with isFinishing.
     */
    public boolean finishing;
    public MultiplexReceiver projectsChangedReceiver;
    public Button widgetsButton;
    public WidgetContainerView widgetContainer;
    public WidgetChooserFragment widgetChooserFragment;
    /**
     * Side on which the landscape constraints currently place the toolbar.
     * updateLayoutForOrientation rebuilds the constraints only when this differs from the
     * right-handed setting, and applyWindowInsets picks the toolbar card margins from it.
     */
    public boolean toolbarOnRight;
    /**
     * Its viewMode and animator fields are read throughout. While view mode is on or its animator
     * is non-null, the progress bar and the long-task dialog are suppressed.
     */
    public EditorDialog viewModeController;
    public EditorView editorView;
    public MiniPreviewTextureView miniPreview;
    public ColorPreviewView colorPreview;
    public NativeEditor nativeEditor;
    public ImageLoader editorHelper;
    public ToolbarHolder undoRedoControls;
    public EditorControlNode zoomControls;
    public EditorControlNode rotateControls;
    public boolean projectLoaded;
    /** Set once a cut or copy from a widget filled the clipboard, so paste stays offered. */
    public boolean ignoreLayoutChanges;
    /**
     * Id of the open project, or null before one is opened or created. It is saved in the instance
     * state and decides whether imports can start at once.
     */
    public String projectId;
    public View visibleFrame;
    public ViewGroup bottomPanelContainer;
    public View toolbarCard;
    public View containerToolbar;
    public LayersFragment layersFragment;
    public MaterialButton layersButton;
    public View surfaceCover;
    public ProjectCover newProjectCover;
    public Button undoButton;
    public Button redoButton;
    public Button shareButton;
    public ContentLoadingProgressBar progressBar;
    /**
     * Whether progress was requested; updateProgressBar still hides the bar in view mode or during
     * the view-mode animation.
     */
    public boolean showProgress;
    /**
     * Top panel as far as this activity knows. showPanel sets it after a successful commit;
     * popPanelFragment and the MAIN branch of showPanel set it from the fragment manager.
     */
    public EditorPanelFragment currentPanelFragment;
    /**
     * True when onCreate found a panel fragment that was already restored in the container.
     */
    public boolean restoredPanel;
    public ConstraintLayout rootLayout;
    public ItemState layoutMode = ItemState.DEFAULT;
    /**
     * Per task id, the TaskState created on the task's first running event; cancelProgressTask
     * removes it.
     */
    public final HashMap progressTrackers = new HashMap<>();
    /**
     * Per task id, the delayed runnable posted when the task began. cancelProgressTask removes and
     * unposts it, so it does not run after the task has ended.
     */
    public final HashMap pendingCallbacks = new HashMap<>();
    /**
     * Runnables keyed by their TaskState. refreshLayoutState re-posts those whose task is below
     * 100, and onDestroy unposts and clears them all.
     */
    public final HashMap trackerCallbacks = new HashMap<>();
    /**
     * Ids of type 4 tasks whose end must not count toward onTaskFinished; onTaskEvent removes an
     * id when that task ends and then skips the count.
     */
    public final HashSet finishedTaskIds = new HashSet<>();
    /**
     * Reused rects: editorInsets goes to setViewInsets, toolbarInsets to setViewMargins and
     * panelInsets to setViewPaddings, each mutated in place on every update.
     */
    public final Rect editorInsets = new Rect();
    public final Rect toolbarInsets = new Rect();
    public final Rect panelInsets = new Rect();

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onEditorIdle() {}

    /**
     * Pushes the palette editor panel above the current one. It passes the palette id, the
     * navigation to return to and the edited property under fixed keys, and pops nothing first.
     */
    public final void openEditPalette(UUID uuid, ColorEditAction colorEditAction, Serializable serializable) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("palette.id", uuid);
        bundle.putSerializable("edit.color.navigation", colorEditAction);
        bundle.putSerializable("property.id", serializable);
        showPanel(ColorEditAction.EDIT_PALETTE, bundle, false);
    }

    /**
     * Counts one piece of pending work as done. When no work remains, it carries out whatever was
     * deferred: a requested finish takes precedence and returns, otherwise a close postponed by
     * onStop runs.
     */
    public final void onTaskFinished() {
        int count = pendingTaskCount;
        // The guard keeps the counter at zero when more ends arrive than starts; a count of 0
        // stays 0 instead of becoming -1.
        if (count > 0) {
            pendingTaskCount = count - 1;
        }
        if (pendingTaskCount <= 0 && pendingImports == null) {
            // Completes the finish that handleBackPressed deferred by setting finishRequested
            // while work was still running.
            if (finishRequested) {
                finishRequested = false;
                finishing = true;
                finishAfterTransition();
                GlobalSettings.instance.notifyDialogClosed();
                return;
            }
            // pendingStopSave stays set while nativeEditor is null and is cleared only when the
            // close is actually issued.
            if (pendingStopSave) {
                NativeEditor editor = nativeEditor;
                if (editor != null) {
                    pendingStopSave = false;
                    // keepState is false when this activity is finishing, the same value onStop
                    // computes.
                    editor.closeProject(!finishing && !isFinishing());
                }
            }
        }
    }

    /**
     * Ends tracking of a task. The delayed runnable for that id is unposted and its TaskState
     * dropped from progressTrackers. The passed state is then marked 100, the value
     * refreshLayoutState treats as done; a null taskState only skips that last step.
     */
    public final void cancelProgressTask(long id, TaskState taskState) {
        Runnable runnable = (Runnable) pendingCallbacks.remove(Long.valueOf(id));
        if (runnable != null) {
            MainHandler.handler.removeCallbacks(runnable);
        }
        progressTrackers.remove(Long.valueOf(id));
        if (taskState != null) {
            taskState.setProgress(100);
        }
    }

    /**
     * Returns an image format code for a URI, or -1 when unknown. The content resolver's MIME type
     * is tried first, and the file extension of the last path segment second. For example, a URI
     * whose provider reports no type and whose last segment is a file name falls through to the
     * lookup by that name's extension.
     */
    public final int detectImageFormat(Uri uri) {
        int result = -1;
        if (uri == null) {
            return -1;
        }
        int format;
        try {
            String type = getContentResolver().getType(uri);
            // An empty or null type skips parsing. A malformed type makes MediaType.parse throw
            // IllegalArgumentException, which is caught below as a RuntimeException.
            if (!TextUtils.isEmpty(type)) {
                format = ImageFormat.getFormatFromMediaType(MediaType.parse(type));
            } else {
                format = -1;
            }
        } catch (RuntimeException e) {
            format = -1;
        }
        if (format != -1) {
            return format;
        }
        String lastPathSegment = uri.getLastPathSegment();
        return !TextUtils.isEmpty(lastPathSegment)
                ? ImageFormat.getFormatFromFileExtension(FileUtils.getFileExtension(lastPathSegment))
                : result;
    }

    /**
     * Lazily recreates the helper after it was released. It returns null when no NativeEditor
     * exists, which is the case after onDestroy.
     */
    public final ImageLoader getEditorHelper() {
        if (editorHelper == null) {
            NativeEditor editor = nativeEditor;
            if (editor != null) {
                editorHelper = new ImageLoader(this, editor);
            }
        }
        return editorHelper;
    }

    /**
     * Acts on an intent passed by onCreate or onNewIntent. Share, edit and view actions import the
     * shared URIs; the open-project action opens the given id; the new-project action resets the
     * editor, then imports media, opens the vectorize panel or creates an empty project. Unknown
     * actions return without touching the intent.
     */
    public final void handleIncomingIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "android.intent.action.EDIT":
            case "android.intent.action.SEND":
            case "android.intent.action.VIEW":
            case "android.intent.action.SEND_MULTIPLE": {
                // URIs that are neither content nor file are wrapped as ColorSettings marked
                // "remote". Local ones become SelectableItem with the display name from the
                // provider. Null entries are skipped, so the list may end up empty, and then
                // importMediaList does nothing.
                List uris = AndroidUtils.getSharedUris(intent);
                if (uris != null) {
                    ArrayList items = new ArrayList<>(uris.size());
                    for (Uri uri : (List<Uri>) uris) {
                        if (uri != null) {
                            String scheme = uri.getScheme();
                            // TextUtils.equals handles a null scheme, which is treated as remote
                            // here.
                            if (!TextUtils.equals(scheme, "content") && !TextUtils.equals(scheme, "file")) {
                                items.add(new ColorSettings(uri, uri, "remote", MediaType.ANY_IMAGE_TYPE));
                                continue;
                            }
                            String name = AndroidUtils.getDisplayName(this, uri);
                            items.add(new SelectableItem(name, uri, MediaType.ANY_IMAGE_TYPE));
                        }
                    }
                    // A fresh DocumentSettings is passed, so a project created for these imports
                    // gets default settings.
                    importMediaList(items, new DocumentSettings());
                }
                break;
            }
            case "grafika.intent.action.open_project":
                openProject(intent.getStringExtra("grafika.intent.extra.project_id"));
                break;
            case "grafika.intent.action.new_project": {
                // The editor is reset to a clean editing state first: progress is hidden, view
                // mode is left and the MAIN panel is requested.
                setProgressVisible(false);
                EditorDialog controller = viewModeController;
                if (controller != null) {
                    controller.setViewMode(false, false);
                }
                NativeEditor editor = nativeEditor;
                if (editor != null) {
                    editor.performAction(16);
                }
                navigateTo(ColorEditAction.MAIN);
                ArrayList media = intent.getParcelableArrayListExtra("grafika.intent.extra.media");
                ColorSettings vectorizeMedia = (ColorSettings) intent.getParcelableExtra("grafika.intent.extra.vectorize_media");
                ColorEditAction navigation = null;
                Object configuration;
                // API 34 and later use the typed overload. Older levels read the untyped extra and
                // keep it only if it is a DocumentSettings, so a wrong type becomes null instead
                // of a ClassCastException.
                if (Build.VERSION.SDK_INT >= 34) {
                    configuration = intent.getParcelableExtra("grafika.intent.extra.configuration", DocumentSettings.class);
                } else {
                    configuration = intent.getParcelableExtra("grafika.intent.extra.configuration");
                    if (!DocumentSettings.class.isInstance(configuration)) {
                        configuration = null;
                    }
                }
                DocumentSettings documentSettings = (DocumentSettings) configuration;
                // Crop wins over adjust when both extras are set. The chosen panel opens only
                // later, in onImportResult, after images have arrived.
                if (intent.getBooleanExtra("grafika.intent.extra.open_crop", false)) {
                    navigation = ColorEditAction.IMAGE_CROP;
                } else if (intent.getBooleanExtra("grafika.intent.extra.open_adjust", false)) {
                    navigation = ColorEditAction.IMAGE_ADJUST;
                }
                pendingNavigation = navigation;
                // Precedence is vectorize media, then the media list, then an empty project.
                // Without a project, vectorizing first creates one, and saveNewProject opens the
                // panel afterwards.
                if (vectorizeMedia != null) {
                    if (projectId == null) {
                        pendingVectorizeMedia = vectorizeMedia;
                        saveNewProject(documentSettings);
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("image", vectorizeMedia);
                    showPanel(ColorEditAction.VECTORIZE, bundle, false);
                    break;
                }
                if (media != null) {
                    importMediaList(media, documentSettings);
                    break;
                }
                saveNewProject(documentSettings);
                break;
            }
            default:
                return;
        }
        // Replacing the handled launch intent with a bare one makes later reads of getIntent see
        // no action, so the same request is not carried out twice by this instance.
        if (intent == getIntent()) {
            setIntent(new Intent(this, EditorActivity.class));
        }
    }

    /**
     * Starts a background import of the given items into the open project. Each call counts one
     * pending task, logs the item count and hands a copy of the list to a BackgroundTask on the
     * shared executor. With no editor, a null list or an empty list, nothing starts.
     */
    public final void importImages(List list) {
        if (nativeEditor != null && list != null && !list.isEmpty()) {
            pendingTaskCount++;
            AnalyticsParam[] params = new AnalyticsParam[2];
            int size = list.size();
            params[0] = AnalyticsParam.ofString(1, "editor");
            params[1] = AnalyticsParam.ofCount(size);
            AnalyticsHelper.logEvent(6, params);
            NativeEditor editor = nativeEditor;
            ArrayList images = new ArrayList<>(list);
            Context applicationContext = getApplicationContext();
            MainHandler.executor.execute(new BackgroundTask(this, applicationContext, images, editor, 1));
            return;
        }
        // No import will report back, so the navigation waiting for one is dropped rather than
        // applied to a later import.
        pendingNavigation = null;
    }

    /**
     * Decides landscape from the views the inflated layout contains. A toolbar card means
     * landscape and a surface cover means portrait; only a layout with neither falls back to the
     * landscape_mode resource. toolbarCard is checked first, so a layout with both counts as
     * landscape.
     */
    public final boolean isLandscapeLayout() {
        if (toolbarCard != null) {
            return true;
        }
        if (surfaceCover != null) {
            return false;
        }
        return getResources().getBoolean(org.picquantmedia.grafika.R.bool.landscape_mode);
    }

    /**
     * True only while a controller exists and its viewMode flag is set; a running view-mode
     * animation alone does not count.
     */
    public final boolean isViewMode() {
        EditorDialog controller = viewModeController;
        return controller != null && controller.viewMode;
    }

    /**
     * An empty or null id creates a new project instead. Otherwise the id is recorded even when no
     * editor exists. With an editor, the progress bar shows until onResume or a type 5 task event
     * sets it again.
     */
    public final void openProject(String projectId) {
        if (TextUtils.isEmpty(projectId)) {
            saveNewProject(new DocumentSettings());
            return;
        }
        this.projectId = projectId;
        if (nativeEditor != null) {
            setProgressVisible(true);
            nativeEditor.openProjectById(projectId);
        }
    }

    /**
     * Pops one panel off the back stack and returns true. It returns false when there is nothing
     * to pop: no current panel, a current panel that is the MAIN toolbox, or a stack holding at
     * most one entry.
     */
    public final boolean popPanelFragment() {
        EditorPanelFragment current = this.currentPanelFragment;
        if (current != null && !(current instanceof ToolboxFragment)) {
            FragmentManager fragments = getSupportFragmentManager();
            if (fragments.getBackStackEntryCount() > 1) {
                int size = fragments.getBackStackEntryCount();
                // The entry at index count - 2 becomes the top after the pop. With MAIN,
                // ITEM_MAIN_CONTROLS and EDIT_TEXT on the stack, index 1 gives ITEM_MAIN_CONTROLS.
                // Its name also works as a tag because showPanel uses target.name() for both.
                size -= 2;
                Fragment previous = fragments.findFragmentByTag(fragments.getBackStackEntryAt(size).getName());
                if (previous instanceof EditorPanelFragment) {
                    this.currentPanelFragment = (EditorPanelFragment) previous;
                } else {
                    this.currentPanelFragment = null;
                }
                // popBackStack is asynchronous, so currentPanelFragment is updated ahead of the
                // fragment manager.
                fragments.popBackStack();
                return true;
            }
        }
        return false;
    }

    public final void navigateTo(ColorEditAction colorEditAction) {
        showPanel(colorEditAction, null, false);
    }

    /**
     * Makes target the visible bottom panel and pushes it on the back stack under its enum name,
     * which is also its fragment tag. With popToMain, entries above MAIN are popped first, so the
     * new panel sits directly on MAIN. Nothing happens once the instance state is saved, since a
     * commit then would throw IllegalStateException.
     */
    public final void showPanel(ColorEditAction target, Bundle bundle, boolean popToMain) {
        FragmentManager fragments = getSupportFragmentManager();
        if (fragments.isStateSaved()) {
            return;
        }
        // Every request that gets past the saved-state check is logged with the lower-cased target
        // name, including requests that end without a change.
        AnalyticsHelper.logEvent(5, AnalyticsParam.ofString(2, target.name().toLowerCase(Locale.US)));
        if (target == ColorEditAction.MAIN) {
            // MAIN already current (its transaction may still be pending, as at launch) stays.
            if (currentPanelFragment instanceof ToolboxFragment) {
                return;
            }
            // popBackStack with flags 0 keeps the MAIN entry and pops everything above it. Only an
            // empty stack falls through and creates MAIN anew, which is how the first MAIN panel
            // gets added.
            if (fragments.getBackStackEntryCount() > 0) {
                fragments.popBackStack("MAIN", 0);
                Fragment fragment = fragments.findFragmentByTag("MAIN");
                if (fragment instanceof ToolboxFragment) {
                    currentPanelFragment = (EditorPanelFragment) fragment;
                    return;
                }
                // If no toolbox fragment is found under the MAIN tag, the current panel becomes
                // unknown instead of stale.
                currentPanelFragment = null;
                return;
            }
        }
        // presenter records which action the panel belongs to; other methods compare it with a
        // target so the same panel is not pushed twice.
        EditorPanelFragment panel = target.createFragment();
        panel.presenter = target;
        panel.setArguments(bundle);
        FragmentTransaction transaction = fragments.beginTransaction();
        // The pop is queued before this transaction's commit, so the fragment manager runs the pop
        // first and the new panel lands on MAIN.
        if (popToMain) {
            fragments.popBackStack("MAIN", 0);
        }
        // Text editing sits on top of the item controls panel
        if (target == ColorEditAction.EDIT_TEXT && currentPanelFragment instanceof ToolboxFragment) {
            transaction.replace(org.picquantmedia.grafika.R.id.bottom_panel_fragment_container, new ItemControlsFragment(), "ITEM_MAIN_CONTROLS");
            // Back-stack entries are what popPanelFragment and the MAIN pop rely on. If the
            // transaction forbids them, throwIllegalState is called and the method returns without
            // committing.
            if (!transaction.isAddToBackStackAllowed()) {
                ApiCompatHelper.throwIllegalState("This FragmentTransaction is not allowed to be added to the back stack.");
                return;
            }
            transaction.addToBackStack("ITEM_MAIN_CONTROLS");
            transaction.commit();
            // A new transaction is needed because the first one was already committed; the
            // requested panel then goes on top of the item controls.
            transaction = fragments.beginTransaction();
        }
        transaction.replace(org.picquantmedia.grafika.R.id.bottom_panel_fragment_container, panel, target.name());
        String name = target.name();
        if (transaction.isAddToBackStackAllowed()) {
            transaction.addToBackStack(name);
            transaction.commit();
            // currentPanelFragment is set only after a successful commit, so a refused back-stack
            // add leaves it unchanged.
            currentPanelFragment = panel;
            return;
        }
        ApiCompatHelper.throwIllegalState("This FragmentTransaction is not allowed to be added to the back stack.");
    }

    /**
     * Reports an import's outcome: imported out of total items made it in, and blocked counts
     * items that need premium access. Any blocked item suppresses the toasts and the follow-up
     * navigation and opens the billing screen instead.
     */
    public final void onImportResult(int imported, int total, int blocked) {
        ColorEditAction navigation = pendingNavigation;
        pendingNavigation = null;
        boolean needsPremium;
        if (blocked > 0) {
            needsPremium = true;
        } else {
            needsPremium = false;
        }
        if (!needsPremium) {
            // Imported 2 of total 3 shows the "x of y" plural. Imported 3 of 3 shows the "x
            // images" plural. A single fully imported image shows no toast. The plural form is
            // chosen by total.
            if (imported != total) {
                Toast.makeText(this,
                        getResources()
                        .getQuantityString(org.picquantmedia.grafika.R.plurals.imported_x_of_y_images, total,
                        Integer.valueOf(imported), Integer.valueOf(total)), 0).show();
            } else if (total > 1) {
                Toast.makeText(this,
                        getResources()
                        .getQuantityString(org.picquantmedia.grafika.R.plurals.imported_x_images, total,
                        Integer.valueOf(total)), 0).show();
            }
        }
        // pendingNavigation was cleared above in every case, so it is applied at most once. Unless
        // item controls is already current, it is pushed first, popping down to MAIN, so the
        // navigation panel sits on item controls.
        if (!needsPremium && !finishRequested && navigation != null && imported > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("property.id", 5);
            EditorPanelFragment current = this.currentPanelFragment;
            ColorEditAction currentAction = current != null ? current.presenter : null;
            ColorEditAction itemControls = ColorEditAction.ITEM_MAIN_CONTROLS;
            if (currentAction != itemControls) {
                showPanel(itemControls, null, true);
            }
            showPanel(navigation, bundle, false);
        }
        if (needsPremium) {
            BillingHelper.launchBillingActivity(this, "pdf_import");
        }
    }

    /**
     * Re-syncs after a layout change. A string action is sent to the editor first, then margins,
     * paddings and the progress bar are recomputed. Each delayed long-task runnable whose task is
     * not yet at 100 is then run again at once.
     */
    public final void refreshLayoutState() {
        NativeEditor editor = nativeEditor;
        if (editor != null) {
            editor.performActionWithString(null, 63, 0);
        }
        updateEditorBottomInsets();
        updateEditorTopInsets();
        updateProgressBar();
        for (Map.Entry entry : (Set<Map.Entry>) pendingCallbacks.entrySet()) {
            TaskState taskState = (TaskState) progressTrackers.get(entry.getKey());
            if (taskState != null) {
                int progress;
                // Progress is read under the TaskState's own lock, like the other field accesses
                // on TaskState in this file.
                synchronized (taskState) {
                    progress = taskState.progress;
                }
                // removeCallbacks before post makes a runnable still waiting on its delay run
                // once, now, instead of twice.
                if (progress != 100) {
                    Handler handler = MainHandler.handler;
                    handler.removeCallbacks((Runnable) entry.getValue());
                    handler.post((Runnable) entry.getValue());
                }
            }
        }
        // Same re-posting for the runnables keyed by TaskState; here the map key is the state
        // itself.
        for (Map.Entry entry : (Set<Map.Entry>) trackerCallbacks.entrySet()) {
            TaskState taskState = (TaskState) entry.getKey();
            int progress;
            synchronized (taskState) {
                progress = taskState.progress;
            }
            if (progress != 100) {
                Handler handler = MainHandler.handler;
                handler.removeCallbacks((Runnable) entry.getValue());
                handler.post((Runnable) entry.getValue());
            }
        }
    }

    /**
     * The base color is optional; without it the bundle has no base.color entry.
     */
    public final void openHarmonicPalette(ComplexColor color) {
        Bundle bundle = new Bundle();
        if (color != null) {
            bundle.putParcelable("base.color", color);
        }
        showPanel(ColorEditAction.NEW_HARMONIC_PALETTE, bundle, false);
    }

    /**
     * With detached editor instances enabled, the project opens through a separate EditorActivity
     * launched in a new task with the open-project action. Otherwise this instance switches to
     * that project.
     */
    public final void openProjectInNewTask(String projectId) {
        if (GlobalSettings.instance.getDetachedEditorInstancesEnabled()) {
            Intent intent = new Intent(this, EditorActivity.class);
            intent.setAction("grafika.intent.action.open_project");
            intent.putExtra("grafika.intent.extra.project_id", projectId);
            FontConstants.launchInNewTask(this, intent);
            return;
        }
        openProject(projectId);
    }

    /**
     * Records the request and applies it at once; view mode can still keep the bar hidden.
     */
    public final void setProgressVisible(boolean showProgress) {
        this.showProgress = showProgress;
        updateProgressBar();
    }

    /**
     * Shows a non-cancelable dialog bound to the task's progress. It is skipped in view mode,
     * during the view-mode animation, and once the instance state is saved, since showing a
     * DialogFragment commits a transaction.
     */
    public final void showLongTaskDialog(TaskState taskState, String title) {
        EditorDialog controller = viewModeController;
        if (controller != null && (controller.viewMode || controller.animator != null)) {
            return;
        }
        FragmentManager fragments = getSupportFragmentManager();
        if (!fragments.isStateSaved()) {
            LongRunningTaskDialogFragment dialogFragment = new LongRunningTaskDialogFragment();
            dialogFragment.mTitle = title;
            dialogFragment.bindProgressState(taskState);
            dialogFragment.setCancelable(false);
            dialogFragment.show(fragments, "long task");
        }
    }

    /**
     * Creates a project in the repository with the given settings, or with defaults. On failure a
     * toast is shown and the method returns, leaving projectId, the pending fields and the
     * progress state as they were. On success the id is recorded. With an editor, the cover is
     * shown, the project is opened, and the pending imports and vectorizing are carried out before
     * progress is hidden.
     */
    public final void saveNewProject(DocumentSettings documentSettings) {
        String createdId = ProjectRepository.createProject(documentSettings == null ? new DocumentSettings() : documentSettings);
        if (TextUtils.isEmpty(createdId)) {
            Toast.makeText(this, org.picquantmedia.grafika.R.string.failed_to_save, 0).show();
            return;
        }
        projectId = createdId;
        if (nativeEditor != null) {
            // Bumping generation and zeroing taskId restart the cover's tracking. onTaskEvent then
            // records running type 5 tasks and posts the hide, tagged with the generation, when
            // the recorded task stops.
            ProjectCover cover = this.newProjectCover;
            cover.generation++;
            cover.taskId = 0L;
            cover.active = true;
            cover.view.setVisibility(0);
            nativeEditor.openProjectById(projectId);
            // What waited for the new project goes into it now: the images, then the image to
            // vectorize.
            ArrayList imports = pendingImports;
            pendingImports = null;
            if (imports != null) {
                importImages(imports);
            }
            ColorSettings vectorize = pendingVectorizeMedia;
            pendingVectorizeMedia = null;
            if (vectorize != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("image", vectorize);
                showPanel(ColorEditAction.VECTORIZE, bundle, false);
            }
        }
        // Reached even when no editor exists, so the spinner is hidden although nothing was
        // opened.
        setProgressVisible(false);
    }

    /**
     * Sets the editor's margins to the toolbar's footprint: none in view mode, its width on its
     * own side in landscape, its height at the top in portrait. In landscape, right-handed, a
     * toolbar 120 px wide gives margins (0, 0, 120, 0). containerToolbar must already be set, as
     * onCreate does before its first call.
     */
    public final void updateEditorBottomInsets() {
        NativeEditor editor = nativeEditor;
        if (editor == null) {
            return;
        }
        boolean viewMode = isViewMode();
        Rect rect = this.toolbarInsets;
        if (viewMode) {
            // The shared toolbarInsets rect is mutated in place and passed to the editor each
            // time.
            rect.set(0, 0, 0, 0);
            editor.setViewMargins(rect);
            return;
        }
        boolean landscape = isLandscapeLayout();
        boolean rightHanded = GlobalSettings.instance.getUiRightHandedMode();
        if (landscape) {
            View toolbar = this.containerToolbar;
            if (rightHanded) {
                rect.set(0, 0, toolbar.getWidth(), 0);
            } else {
                rect.set(toolbar.getWidth(), 0, 0, 0);
            }
        } else {
            rect.set(0, this.containerToolbar.getHeight(), 0, 0);
        }
        editor.setViewMargins(rect);
    }

    /**
     * Sets the editor's paddings to the area covered by the current bottom panel. The panel's
     * drawing rect is mapped into root coordinates. Without an attached panel view all paddings
     * are zero, as they are in view mode.
     */
    public final void updateEditorTopInsets() {
        NativeEditor editor = nativeEditor;
        if (editor == null) {
            return;
        }
        boolean viewMode = isViewMode();
        Rect rect = this.panelInsets;
        int none = 0;
        if (viewMode) {
            rect.set(0, 0, 0, 0);
            editor.setViewPaddings(rect);
            return;
        }
        AppFragment current = this.currentPanelFragment;
        View panelView;
        Rect panelRect;
        if (current != null && current.isAdded() && (panelView = this.currentPanelFragment.getView()) != null) {
            panelRect = new Rect();
            panelView.getDrawingRect(panelRect);
            rootLayout.offsetDescendantRectToMyCoords(panelView, panelRect);
        } else {
            panelRect = null;
        }
        boolean landscape = isLandscapeLayout();
        boolean rightHanded = GlobalSettings.instance.getUiRightHandedMode();
        int width = getWindow().getDecorView().getWidth();
        int height = getWindow().getDecorView().getHeight();
        rect.set(0, 0, 0, 0);
        if (landscape) {
            if (rightHanded) {
                // In landscape, a right-handed layout pads the left by the panel's right edge. A
                // left-handed one pads the right by the distance from the panel's left edge to the
                // window's right edge.
                rect.left = panelRect != null ? panelRect.right : none;
            } else {
                rect.right = panelRect != null ? width - panelRect.left : none;
            }
        } else {
            // Portrait pads the bottom by the panel's height above the window bottom: a 2000 px
            // tall window with the panel top at 1400 gives a bottom padding of 600.
            rect.bottom = panelRect != null ? height - panelRect.top : none;
        }
        editor.setViewPaddings(rect);
    }

    /**
     * Enables undo and redo from the flags in the latest undo-redo state; buttons not yet found
     * are skipped.
     */
    public final void updateUndoRedoButtons() {
        View undo = this.undoButton;
        if (undo != null) {
            undo.setEnabled(canUndo());
        }
        View redo = this.redoButton;
        if (redo != null) {
            redo.setEnabled(canRedo());
        }
    }

    /**
     * Passes whether the root is left-to-right, meaning any direction other than RTL (value 1),
     * and whether the layout is landscape. It needs both the editor and the root view.
     */
    public final void updateEditorLayoutDirection() {
        NativeEditor editor = nativeEditor;
        if (editor != null) {
            View root = this.rootLayout;
            if (root != null) {
                editor.setLayoutContext(root.getLayoutDirection() != 1, isLandscapeLayout());
            }
        }
    }

    /**
     * Tracks editor task status. Type 3 is ignored. Type 5 drives the new-project cover and the
     * progress bar. For other types, running events create a TaskState once per id and update its
     * progress; the end event cancels tracking and, for type 4, may count one pending task as
     * done.
     */
    @Override
    public final void onTaskEvent(StatusInfo statusInfo) {
        int type = statusInfo.type;
        if (type != 3) {
            // The cover reacts only while active. Each running event stores its task id, so the
            // latest one wins. The stop event for that same id posts a CoverHideRunnable with the
            // current generation on the next animation frame; stop events for other ids leave the
            // cover alone.
            if (type == 5) {
                ProjectCover cover = this.newProjectCover;
                if (cover.active) {
                    boolean running = statusInfo.running;
                    long id = statusInfo.id;
                    if (running) {
                        cover.taskId = id;
                    } else if (id == cover.taskId) {
                        int generation = cover.generation;
                        cover.view.postOnAnimation(new CoverHideRunnable(generation, 3, cover));
                    }
                }
                setProgressVisible(statusInfo.running);
                return;
            }
            boolean running = statusInfo.running;
            boolean determinate = true;
            if (running) {
                TaskState taskState = (TaskState) progressTrackers.get(statusInfo.id);
                if (taskState == null) {
                    taskState = new TaskState();
                    boolean cancellable = statusInfo.cancellable;
                    synchronized (taskState) {
                        taskState.cancellable = cancellable;
                    }
                    // Type 4 tasks are tracked as indeterminate, all other types as determinate.
                    if (statusInfo.type == 4) {
                        determinate = false;
                    }
                    synchronized (taskState) {
                        taskState.determinate = determinate;
                    }
                    if (statusInfo.type == 4) {
                        synchronized (taskState) {
                            taskState.startDelay = Math.max(0L, 0L);
                        }
                    }
                    long id = statusInfo.id;
                    // The dialog runnable is kept in pendingCallbacks and posted with a delay;
                    // cancelProgressTask unposts it if the task ends before then.
                    taskState.setSource(new TaskProgressSource(this, id, statusInfo));
                    TaskRunnable5 showDialog = new TaskRunnable5(8, this, taskState, statusInfo);
                    progressTrackers.put(id, taskState);
                    pendingCallbacks.put(id, showDialog);
                    // Only tasks that take longer than this get a dialog
                    MainHandler.handler.postDelayed(showDialog, 300L);
                }
                // Runs for every running event, the first included, so the state always holds the
                // latest reported progress.
                taskState.setProgress(statusInfo.progress);
                return;
            }
            long id = statusInfo.id;
            // cancelProgressTask accepts a null state, which is what it gets when no running event
            // was seen for this id.
            cancelProgressTask(id, (TaskState) progressTrackers.get(id));
            if (statusInfo.type == 4) {
                // An id found in finishedTaskIds means this end must not be counted, so only
                // unlisted tasks reach onTaskFinished. An aborted task that is the last pending
                // one also clears pendingNavigation, so the waiting navigation is not applied. The
                // check runs before onTaskFinished lowers the count, hence the <= 1.
                boolean removed = finishedTaskIds.remove(statusInfo.id);
                if (statusInfo.aborted && !removed && pendingTaskCount <= 1) {
                    pendingNavigation = null;
                }
                if (!removed) {
                    onTaskFinished();
                }
            }
        }
    }

    /**
     * Shows the bar only when progress is requested and the view-mode controller is neither in
     * view mode nor animating; otherwise it hides the bar. The show is posted to the bar's queue
     * rather than run directly.
     */
    public final void updateProgressBar() {
        ContentLoadingProgressBar bar = this.progressBar;
        if (bar == null) {
            return;
        }
        if (showProgress) {
            EditorDialog controller = viewModeController;
            if (controller == null || !controller.viewMode && controller.animator == null) {
                bar.post(new ShowProgressRunnable(bar, 2));
                return;
            }
        }
        // hide on a ContentLoadingProgressBar can be delayed to honor its minimum show time, so in
        // view mode or during its animation the bar is also set to GONE at once.
        bar.hide();
        EditorDialog controller = viewModeController;
        if (controller != null && (controller.viewMode || controller.animator != null)) {
            this.progressBar.setVisibility(8);
        }
    }

    /**
     * In landscape (orientation 2), the constraints are rebuilt only when the right-handed setting
     * differs from toolbarOnRight. Right-handed puts the toolbar at the parent's right, the
     * visible frame between the parent's left and the toolbar, and biases the layers container
     * right; left-handed mirrors this. The panel, widget chooser and layers fragment are notified
     * in every orientation.
     */
    public final void updateLayoutForOrientation() {
        if (getResources().getConfiguration().orientation == 2) {
            boolean rightHanded = GlobalSettings.instance.getUiRightHandedMode();
            if (toolbarOnRight != rightHanded) {
                toolbarOnRight = rightHanded;
                ConstraintSet constraints = new ConstraintSet();
                constraints.clone(this.rootLayout);
                // Both horizontal anchors, 1 and 2 (left and right in ConstraintSet), are cleared
                // first, so the old side cannot pin the toolbar to both edges.
                constraints.clear(org.picquantmedia.grafika.R.id.container_toolbar, 2);
                constraints.clear(org.picquantmedia.grafika.R.id.container_toolbar, 1);
                if (toolbarOnRight) {
                    constraints.connect(org.picquantmedia.grafika.R.id.container_toolbar, 2, 0, 2);
                    constraints.connect(org.picquantmedia.grafika.R.id.editor, 1, 0, 1);
                    constraints.connect(org.picquantmedia.grafika.R.id.editor, 2, 0, 2);
                    constraints.connect(org.picquantmedia.grafika.R.id.visible_frame, 1, 0, 1);
                    constraints.connect(org.picquantmedia.grafika.R.id.visible_frame, 2,
                            org.picquantmedia.grafika.R.id.container_toolbar, 1);
                    constraints.getConstraint(org.picquantmedia.grafika.R.id.layers_container).layout.horizontalBias = 1.0F;
                } else {
                    constraints.connect(org.picquantmedia.grafika.R.id.container_toolbar, 1, 0, 1);
                    constraints.connect(org.picquantmedia.grafika.R.id.editor, 2, 0, 2);
                    constraints.connect(org.picquantmedia.grafika.R.id.editor, 1, 0, 1);
                    constraints.connect(org.picquantmedia.grafika.R.id.visible_frame, 1,
                            org.picquantmedia.grafika.R.id.container_toolbar, 2);
                    constraints.connect(org.picquantmedia.grafika.R.id.visible_frame, 2, 0, 2);
                    constraints.getConstraint(org.picquantmedia.grafika.R.id.layers_container).layout.horizontalBias = 0.0F;
                }
                ConstraintLayout root = this.rootLayout;
                constraints.applyTo(root);
                // After applying the set, requestLayout runs a layout pass with the new
                // constraints.
                root.setConstraintSet(null);
                root.requestLayout();
            }
        }
        EditorPanelFragment current = this.currentPanelFragment;
        if (current != null) {
            current.checkRightHandedModeOnRotation();
        }
        WidgetChooserFragment chooser = widgetChooserFragment;
        if (chooser != null) {
            chooser.updateLayoutForOrientation();
        }
        LayersFragment layers = this.layersFragment;
        if (layers != null) {
            layers.updateLayoutForOrientation();
        }
    }

    /**
     * Code 1 shows the saved toast and code 2 the failed-to-save toast; any other code is ignored.
     */
    @Override
    public final void onResult(NativeEditorEvent eventPayload) {
        int code = eventPayload.code;
        if (code != 1) {
            if (code != 2) {
                return;
            }
            Toast.makeText(this, org.picquantmedia.grafika.R.string.failed_to_save, 0).show();
            return;
        }
        Toast.makeText(this, org.picquantmedia.grafika.R.string.saved, 0).show();
    }

    /**
     * Picks the insets controller for the running API level and re-applies the root's current
     * insets. Normal mode then shows the bars, with dark status icons in the day theme. View mode
     * or the UI mode setting hides them with light icons and sets the swipe behavior.
     */
    public final void updateSystemBars() {
        boolean nightMode = getResources().getBoolean(org.picquantmedia.grafika.R.bool.night_mode);
        Window window = getWindow();
        Window window1 = getWindow();
        View decorView = getWindow().getDecorView();
        KeyboardController holder = new KeyboardController(decorView);
        int sdk = Build.VERSION.SDK_INT;
        InsetsControllerImpl controller;
        if (sdk >= 35) {
            controller = new WindowInsetsControllerImpl(window1, holder);
        } else if (sdk >= 30) {
            controller = new InsetsControllerApi30(window1, holder);
        } else if (sdk >= 26) {
            controller = new InsetsControllerApi26(window1, holder);
        } else {
            controller = new InsetsControllerBase(window1, holder);
        }
        View decorView1 = window.getDecorView();
        // applyRootInsets may return null; the margins then stay as last computed.
        InsetsCompat insets = WindowInsetsHelper.applyRootInsets(decorView1);
        if (insets != null) {
            applyWindowInsets(insets);
        }
        if (!isViewMode() && !GlobalSettings.instance.isUiMode()) {
            controller.setLightStatusBars(!nightMode);
            controller.showSystemBars();
            return;
        }
        controller.setLightStatusBars(false);
        controller.hideSystemBars();
        controller.setSwipeBehavior();
    }

    @Override
    public final void onSettingsChanged(GlobalSettings settings) {}

    /**
     * Handles editor commands. Code 2 shows the panel matching the selection: item controls above
     * MAIN when something is selected, otherwise MAIN. Codes 3, 4 and 6 open the text, path and
     * document settings panels unless already current. Code 5 shows an interstitial before its
     * runnable, code 1 gives a haptic tap and code 7 shows a copied toast.
     */
    @Override
    public final void onEditorCommand(NativeEditorEvent eventPayload) {
        int code = eventPayload.code;
        ColorEditAction none = null;
        switch (code) {
            case 1:
                AndroidUtils.performHapticTap(editorView);
                return;
            case 2:
                {
                    ToolbarHolder controls = undoRedoControls;
                    ColorEditAction target = ColorEditAction.MAIN;
                    if (controls != null) {
                        boolean hasSelection = controls.selection.hasSelection();
                        if (hasSelection) {
                            target = ColorEditAction.ITEM_MAIN_CONTROLS;
                        }
                        EditorPanelFragment current = this.currentPanelFragment;
                        // The right panel is already showing; break leaves the switch and nothing
                        // else happens.
                        if ((current != null ? current.presenter : null) == target) {
                            break;
                        }
                        // hasSelection doubles as popToMain, so item controls is placed directly
                        // on MAIN.
                        showPanel(target, null, hasSelection);
                        return;
                    }
                    // Without undo-redo controls the selection cannot be read, so MAIN is assumed.
                    navigateTo(target);
                    return;
                }
            case 3:
                {
                    EditorPanelFragment current = this.currentPanelFragment;
                    ColorEditAction currentAction = current != null ? current.presenter : none;
                    ColorEditAction editText = ColorEditAction.EDIT_TEXT;
                    if (currentAction != editText) {
                        navigateTo(editText);
                        return;
                    }
                    break;
                }
            case 4:
                {
                    EditorPanelFragment current = this.currentPanelFragment;
                    ColorEditAction currentAction = current != null ? current.presenter : none;
                    ColorEditAction editPath = ColorEditAction.EDIT_PATH;
                    if (currentAction != editPath) {
                        navigateTo(editPath);
                        return;
                    }
                    break;
                }
            case 5:
                PremiumInterstitial.showInterstitial(this, new EditorRunnable(this, 3));
                return;
            case 6:
                {
                    EditorPanelFragment current = this.currentPanelFragment;
                    ColorEditAction currentAction = current != null ? current.presenter : none;
                    ColorEditAction documentSettings = ColorEditAction.DOCUMENT_SETTINGS;
                    if (currentAction != documentSettings) {
                        navigateTo(documentSettings);
                        return;
                    }
                    break;
                }
            case 7:
                Toast.makeText(this, org.picquantmedia.grafika.R.string.toast_copied_to_clipboard, 0).show();
                return;
            default:
                break;
        }
    }

    /**
     * Re-runs the layout steps after a night-mode switch: layout direction and orientation
     * constraints first, then the system bars, which re-apply the insets, then the editor's
     * margins and paddings from the resulting view sizes.
     */
    @Override
    public final void onNightModeChanged() {
        updateEditorLayoutDirection();
        updateLayoutForOrientation();
        updateSystemBars();
        updateEditorBottomInsets();
        updateEditorTopInsets();
    }

    /**
     * Only the layout direction is refreshed on a configuration change.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateEditorLayoutDirection();
    }

    /**
     * Builds the screen. The order matters. The layout is inflated before views are looked up.
     * toolbarOnRight is set before updateLayoutForOrientation compares against it. The editor and
     * its listeners exist before the controls and views use it. A saved project id is reopened
     * before the incoming intent is looked at, and the intent is handled only when no project was
     * restored.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        GlobalSettings.instance.addListener(this);
        boolean nightMode = getResources().getBoolean(org.picquantmedia.grafika.R.bool.night_mode);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        KeyboardController holder = new KeyboardController(decorView);
        int sdk = Build.VERSION.SDK_INT;
        InsetsControllerImpl controller = sdk >= 35 ? new WindowInsetsControllerImpl(window, holder)
                : sdk >= 30 ? new InsetsControllerApi30(window, holder)
                : sdk >= 26 ? new InsetsControllerApi26(window, holder) : new InsetsControllerBase(window, holder);
        // Content is drawn behind the system bars; applyWindowInsets then keeps views clear of
        // them through margins.
        Checks.setDecorFitsSystemWindows(getWindow(), false);
        controller.setLightNavigationBars(!nightMode);
        setContentView(org.picquantmedia.grafika.R.layout.activity_editor);
        ConstraintLayout layout = this.rootLayout = (ConstraintLayout) findViewById(org.picquantmedia.grafika.R.id.root);
        // Below API 30, system UI visibility changes are observed through the deprecated listener.
        if (Build.VERSION.SDK_INT < 30) {
            layout.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        }
        this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RootLayoutListener());
        progressBar = (ContentLoadingProgressBar) findViewById(org.picquantmedia.grafika.R.id.progress);
        bottomPanelContainer = (ViewGroup) findViewById(org.picquantmedia.grafika.R.id.bottom_panel_fragment_container);
        toolbarCard = findViewById(org.picquantmedia.grafika.R.id.toolbar_card);
        (containerToolbar = findViewById(org.picquantmedia.grafika.R.id.container_toolbar)).setOnTouchListener(new ToolbarTouchListener());
        visibleFrame = findViewById(org.picquantmedia.grafika.R.id.visible_frame);
        surfaceCover = findViewById(org.picquantmedia.grafika.R.id.surface_cover);
        newProjectCover = new ProjectCover(findViewById(org.picquantmedia.grafika.R.id.new_project_cover));
        // Enabled before any insets are applied, so imeInsets counts from the first pass.
        imeInsetsEnabled = true;
        // Layout changes of the toolbar and of the panel container, whose sizes feed the editor's
        // margins and paddings, are observed with modes 0 and 1.
        containerToolbar.addOnLayoutChangeListener(new PanelLayoutListener(this, 0));
        bottomPanelContainer.addOnLayoutChangeListener(new PanelLayoutListener(this, 1));
        updateEditorBottomInsets();
        updateEditorTopInsets();
        editorView = (EditorView) findViewById(org.picquantmedia.grafika.R.id.editor);
        miniPreview = (MiniPreviewTextureView) findViewById(org.picquantmedia.grafika.R.id.mini_preview);
        // The editor keeps a back reference to this activity and three listener registrations;
        // onDestroy undoes each of them.
        NativeEditor editor = nativeEditor = new NativeEditor(this);
        editorHelper = new ImageLoader(this, editor);
        NativeEditor editor1 = nativeEditor;
        editor1.editorActivity = this;
        editor1.callbacks.taskListeners.add(this);
        nativeEditor.callbacks.resultListeners.add(this);
        nativeEditor.callbacks.commandListeners.add(this);
        NativeEditor editor2 = nativeEditor;
        editor2.miniPreview = miniPreview;
        (undoRedoControls = new ToolbarHolder(editor2)).bufferCallback = new EditorRunnable(this, 0);
        (zoomControls = new EditorControlNode(nativeEditor, 2, (byte) 0)).bufferCallback = new EditorRunnable(this, 1);
        (rotateControls = new EditorControlNode(nativeEditor, 5, (byte) 0)).bufferCallback = new EditorRunnable(this, 2);
        getResources().getConfiguration();
        // The surface and the mini preview share the same editor instance.
        editorView.setNativeEditor(nativeEditor);
        miniPreview.setNativeEditor(nativeEditor);
        updateEditorLayoutDirection();
        colorPreview = (ColorPreviewView) findViewById(org.picquantmedia.grafika.R.id.color_preview);
        findViewById(org.picquantmedia.grafika.R.id.btn_back).setOnClickListener(new ToolbarClickListener(this, 3));
        (shareButton = (Button) findViewById(org.picquantmedia.grafika.R.id.btn_share)).setEnabled(nativeEditor != null);
        shareButton.setOnClickListener(new ToolbarClickListener(this, 0));
        (undoButton = (Button) findViewById(org.picquantmedia.grafika.R.id.btn_undo)).setEnabled(canUndo());
        RepeatClickHelper.setRepeatingClick(undoButton, new ActionHandler(10, this));
        (redoButton = (Button) findViewById(org.picquantmedia.grafika.R.id.btn_redo)).setEnabled(canRedo());
        RepeatClickHelper.setRepeatingClick(redoButton, new HostHolder(10, this));
        findViewById(org.picquantmedia.grafika.R.id.btn_settings).setOnClickListener(new ToolbarClickListener(this, 1));
        // Starts as true, so updateLayoutForOrientation rebuilds the landscape constraints only
        // for a left-handed setting.
        toolbarOnRight = true;
        updateLayoutForOrientation();
        (layersButton = (MaterialButton) findViewById(org.picquantmedia.grafika.R.id.btn_layers))
                .setOnClickListener(new ToolbarClickListener(this, 2));
        // The layers and widget chooser fragments go into their own containers without a
        // back-stack entry, so popping panels does not remove them.
        layersFragment = new LayersFragment();
        FragmentManager fragments = getSupportFragmentManager();
        FragmentTransaction layersTransaction = fragments.beginTransaction();
        layersTransaction.replace(org.picquantmedia.grafika.R.id.layers_container, layersFragment, null);
        layersTransaction.commit();
        layersFragment.host = new TaggedDelegate(9, this);
        WidgetContainerView view = (WidgetContainerView) findViewById(org.picquantmedia.grafika.R.id.container_widgets);
        widgetContainer = view;
        if (view != null) {
            view.setEditorActivity(this);
        }
        (widgetsButton = (Button) findViewById(org.picquantmedia.grafika.R.id.btn_widgets)).setOnClickListener(new ToolbarClickListener(this, 4));
        WidgetManager.instance.load(this);
        WidgetChooserFragment chooser = new WidgetChooserFragment();
        widgetChooserFragment = chooser;
        chooser.widgetContainer = widgetContainer;
        chooser.editorActivity = this;
        chooser.editorHolder = new CacheHolder(9, this);
        FragmentManager fragments1 = getSupportFragmentManager();
        FragmentTransaction chooserTransaction = fragments1.beginTransaction();
        chooserTransaction.replace(org.picquantmedia.grafika.R.id.container_widget_chooser, widgetChooserFragment, null);
        chooserTransaction.commit();
        // View mode saved by onSaveInstanceState is restored here.
        viewModeController = new EditorDialog(this);
        if (bundle != null && bundle.getBoolean("editor.view_mode", false)) {
            viewModeController.setViewMode(true, false);
        }
        ResultContract imageContract = new ResultContract(10);
        pickImageLauncher = (ActivityResultLauncher) registerForResult(new CallbackDispatcher(7, this), imageContract);
        ResultContract fileContract = new ResultContract(9);
        pickFileLauncher = (ActivityResultLauncher) registerForResult(new EntryFunction(8, this), fileContract);
        // projectId starts null; only a saved id reopened below sets it before the intent check at
        // the end.
        projectId = null;
        if (bundle != null) {
            // After recreation the fragment manager has already restored the panel, so it is
            // adopted instead of pushing MAIN again.
            Fragment restored = getSupportFragmentManager().findFragmentById(org.picquantmedia.grafika.R.id.bottom_panel_fragment_container);
            if (restored instanceof EditorPanelFragment) {
                currentPanelFragment = (EditorPanelFragment) restored;
                restoredPanel = true;
            }
            String string = bundle.getString("grafika.intent.extra.project_id");
            if (!TextUtils.isEmpty(string)) {
                try {
                    ArrayList selection = (ArrayList) bundle.getSerializable("grafika.intent.extra.selection");
                } catch (Throwable e) {
                    CollectionHelper.logError(e);
                }
                openProject(string);
            }
        }
        // A fresh start, or a restore without a panel, begins on MAIN, which creates the first
        // back-stack entry.
        if (currentPanelFragment == null) {
            navigateTo(ColorEditAction.MAIN);
        }
        ConstraintLayout root = this.rootLayout;
        TextStyleSpec insetsListener = new TextStyleSpec(7, this);
        // The insets listener and the bottom panel's insets animation callback are also reattached
        // on each window focus gain and removed on focus loss.
        InsetsListenerCompat.setOnApplyWindowInsetsListener(root, insetsListener);
        ViewCompat.setWindowInsetsAnimationCallback(bottomPanelContainer, new BottomPanelInsetsCallback(this));
        updateSystemBars();
        View root1 = this.rootLayout;
        if (root1 != null) {
            root1.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, 1));
        }
        // Listens for the projects-changed broadcast until onDestroy unregisters the receiver.
        projectsChangedReceiver = new MultiplexReceiver(2, this);
        IntentFilter filter = new IntentFilter("com.obritra.broadcast.ACTION_PROJECTS_CHANGED");
        PlatformCompat.registerReceiverCompat(this, projectsChangedReceiver, filter, null, 4);
        // A restored project takes precedence over the intent's request.
        if (projectId == null) {
            handleIncomingIntent(getIntent());
        }
    }

    /**
     * Releases what onCreate set up: the view-mode animator and layout listener, the surface
     * bindings, pending task runnables, the helper and controls, the editor listeners and the
     * broadcast receiver. The editor is destroyed with keepState true unless the activity is
     * finishing.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        GlobalSettings.instance.removeListener(this);
        EditorDialog controller = viewModeController;
        // Listeners are removed before cancel, because Animator.cancel calls the cancel and end
        // callbacks of registered listeners.
        if (controller != null) {
            Animator animator = controller.animator;
            if (animator != null) {
                animator.removeAllListeners();
                controller.animator.cancel();
                controller.animator = null;
            }
            controller.anchorView.removeOnLayoutChangeListener(controller.layoutListener);
            controller.overlayView.setVisibility(8);
            viewModeController = null;
        }
        MiniPreviewTextureView preview = miniPreview;
        if (preview != null) {
            NativeEditor editor = nativeEditor;
            if (editor != null) {
                editor.miniPreview = null;
            }
            preview.setNativeEditor(null);
        }
        EditorView view = editorView;
        if (view != null) {
            view.setNativeEditor(null);
        }
        // The entries are copied first because cancelProgressTask removes from progressTrackers,
        // which would break a direct iteration over its entry set.
        ArrayList entries = new ArrayList<>(progressTrackers.entrySet());
        int size = entries.size();
        boolean keepState = false;
        int i = 0;
        while (i < size) {
            Object item = entries.get(i);
            i++;
            Map.Entry entry = (Map.Entry) item;
            cancelProgressTask((Long) entry.getKey(), (TaskState) entry.getValue());
        }
        HashMap trackerCallbacks = this.trackerCallbacks;
        for (Runnable runnable : (Collection<Runnable>) trackerCallbacks.values()) {
            MainHandler.handler.removeCallbacks(runnable);
        }
        trackerCallbacks.clear();
        ImageLoader helper = editorHelper;
        if (helper != null) {
            helper.release();
            editorHelper = null;
        }
        // Each control's buffer callback is cleared before detach, so no callback into this
        // activity stays attached.
        NativeEditorControls controls = undoRedoControls;
        if (controls != null) {
            controls.bufferCallback = null;
            controls.detach();
            undoRedoControls = null;
        }
        NativeEditorControls controls1 = zoomControls;
        if (controls1 != null) {
            controls1.bufferCallback = null;
            controls1.detach();
            zoomControls = null;
        }
        NativeEditorControls controls2 = rotateControls;
        if (controls2 != null) {
            controls2.bufferCallback = null;
            controls2.detach();
            rotateControls = null;
        }
        NativeEditor editor = nativeEditor;
        if (editor != null) {
            editor.editorActivity = null;
            editor.callbacks.taskListeners.remove(this);
            nativeEditor.callbacks.resultListeners.remove(this);
            nativeEditor.callbacks.commandListeners.remove(this);
            NativeEditor editor1 = nativeEditor;
            // Same keepState rule as onStop: state is kept only when the activity is not
            // finishing, for example on a recreation after a configuration change.
            if (!finishing && !isFinishing()) {
                keepState = true;
            }
            editor1.destroy(keepState);
            nativeEditor = null;
        }
        MultiplexReceiver receiver = projectsChangedReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
            projectsChangedReceiver = null;
        }
    }

    /**
     * A running instance passes each new intent to handleIncomingIntent; unlike onCreate, this
     * runs even when a project is open.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIncomingIntent(intent);
    }

    /**
     * Hides the progress bar whenever a project id is set.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (projectId != null) {
            setProgressVisible(false);
        }
        NativeEditor editor = nativeEditor;
        if (editor != null) {
            // The editor state is pulled again on coming back.
            editor.performAction15();
        }
    }

    /**
     * Saves view mode and the project id under the keys onCreate reads back.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("editor.view_mode", isViewMode());
        String projectId = this.projectId;
        if (projectId != null) {
            bundle.putString("grafika.intent.extra.project_id", projectId);
        }
    }

    /**
     * Same as the single-bundle save, and the project id also goes into the persistent state.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle, PersistableBundle persistentState) {
        super.onSaveInstanceState(bundle, persistentState);
        bundle.putBoolean("editor.view_mode", isViewMode());
        String projectId = this.projectId;
        if (projectId != null) {
            bundle.putString("grafika.intent.extra.project_id", projectId);
            persistentState.putString("grafika.intent.extra.project_id", this.projectId);
        }
    }

    /**
     * keepState is taken before super.onStop runs. When work is pending only the flag is set, and
     * onTaskFinished later closes the project with its own keepState.
     */
    @Override
    public final void onStop() {
        boolean keepState = !finishing && !isFinishing();
        super.onStop();
        NativeEditor editor = nativeEditor;
        if (editor != null) {
            if (pendingTaskCount <= 0 && pendingImports == null) {
                editor.closeProject(keepState);
                return;
            }
            // Closed once the running imports have finished
            pendingStopSave = true;
        }
    }

    /**
     * The insets listeners are active only while the window has focus. Regaining focus reattaches
     * them and refreshes the system bars, which also re-applies the insets.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ConstraintLayout root = this.rootLayout;
        if (hasFocus) {
            TextStyleSpec insetsListener = new TextStyleSpec(7, this);
            InsetsListenerCompat.setOnApplyWindowInsetsListener(root, insetsListener);
            ViewCompat.setWindowInsetsAnimationCallback(bottomPanelContainer, new BottomPanelInsetsCallback(this));
            updateSystemBars();
            return;
        }
        InsetsListenerCompat.setOnApplyWindowInsetsListener(root, null);
        ViewCompat.setWindowInsetsAnimationCallback(bottomPanelContainer, null);
    }

    /**
     * Back handling in priority order: leave view mode, ignore presses during the view-mode
     * animation, close the widget card, hide the layers, let the current panel go back, and
     * finally finish. A finish with pending work only sets finishRequested, so onTaskFinished
     * finishes later.
     */
    @Override
    public final void handleBackPressed() {
        EditorDialog controller = viewModeController;
        if (controller != null) {
            if (controller.viewMode) {
                controller.setViewMode(false, true);
                return;
            }
            if (controller.animator != null) {
                return;
            }
        }
        WidgetChooserFragment chooser = widgetChooserFragment;
        if (chooser.isCardShown) {
            chooser.animateCardOut(true);
            return;
        }
        LayersFragment layers = this.layersFragment;
        if (layers.isShown) {
            layers.hide();
            return;
        }
        EditorPanelFragment current = this.currentPanelFragment;
        if (current != null) {
            if (!current.goBack()) {
                if (pendingTaskCount <= 0 && pendingImports == null) {
                    finishing = true;
                    finishAfterTransition();
                    GlobalSettings.instance.notifyDialogClosed();
                    return;
                }
                finishRequested = true;
                return;
            }
        } else if (!popPanelFragment()) {
            if (pendingTaskCount <= 0 && pendingImports == null) {
                finishing = true;
                finishAfterTransition();
                GlobalSettings.instance.notifyDialogClosed();
                return;
            }
            finishRequested = true;
        }
    }

    /**
     * Reads field 10 of the flat undo-redo state. An offset of 0 means the field is absent and
     * gives false; otherwise the byte at offset + position decides, and any nonzero value means
     * true.
     */
    public final boolean canRedo() {
        ToolbarHolder controls = undoRedoControls;
        if (controls != null) {
            FlatTable state = controls.state;
            if (state != null) {
                int offset = state.fieldOffset(10);
                if (offset != 0 && state.buffer.get(offset + state.position) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same read as canRedo, for field 8.
     */
    public final boolean canUndo() {
        ToolbarHolder controls = undoRedoControls;
        if (controls != null) {
            FlatTable state = controls.state;
            if (state != null) {
                int offset = state.fieldOffset(8);
                if (offset != 0 && state.buffer.get(offset + state.position) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Imports media, creating a project first if none is open. For non-premium users, each
     * non-null item's format is checked by media type, path extension, uri and contentUri in turn.
     * A single item of format 4 cancels the whole import and opens billing. An empty list does
     * nothing.
     */
    public final void importMediaList(ArrayList list, DocumentSettings documentSettings) {
        if (!list.isEmpty()) {
            // PDF import is a premium feature
            if (!NativePremiumAccessManager.isPremium()) {
                int size = list.size();
                int i = 0;
                while (i < size) {
                    Object item = list.get(i);
                    i++;
                    ColorSettings media = (ColorSettings) item;
                    if (media != null) {
                        if (ImageFormat.getFormatFromMediaType(media.mediaType) != 4) {
                            String path = media.getPath();
                            if ((TextUtils.isEmpty(path) ? -1 : ImageFormat.getFormatFromFileExtension(FileUtils.getFileExtension(path))) != 4
                                    && detectImageFormat(media.uri) != 4
                                    && detectImageFormat(media.contentUri) != 4) {
                                continue;
                            }
                        }
                        pendingNavigation = null;
                        BillingHelper.launchBillingActivity(this, "pdf_import");
                        return;
                    }
                }
            }
            // The list is copied, so later changes by the caller do not reach the import.
            ArrayList items = new ArrayList<>(list);
            if (projectId != null) {
                importImages(items);
                return;
            }
            // saveNewProject consumes pendingImports on success. If it failed, projectId is still
            // null, and the stash and the navigation are dropped so no later project picks them
            // up.
            pendingImports = items;
            saveNewProject(documentSettings == null ? new DocumentSettings() : documentSettings);
            if (projectId == null) {
                pendingImports = null;
                pendingNavigation = null;
            }
        }
    }

    /**
     * Turns window insets into layout: margins for the visible frame, toolbar, toolbar card,
     * surface cover and view-mode exit button, plus the editor's view insets. Immersive means view
     * mode or the UI mode setting.
     */
    public final void applyWindowInsets(InsetsCompat insetsCompat) {
        InsetsImpl impl = insetsCompat.impl;
        boolean immersive;
        if (!isViewMode() && !GlobalSettings.instance.isUiMode()) {
            immersive = false;
        } else {
            immersive = true;
        }
        boolean landscape = isLandscapeLayout();
        Insets imeInsets;
        // When disabled, imeInsets is zero on every side.
        if (imeInsetsEnabled) {
            imeInsets = impl.getInsets(8);
        } else {
            imeInsets = Insets.NONE;
        }
        Insets cutout = impl.getInsets(128);
        Insets gestures = impl.getInsets(64);
        Insets statusBars = impl.getInsets(1);
        Insets navigationBars = impl.getInsets(2);
        Insets stableStatusBars = impl.getInsetsIgnoringVisibility(1);
        Insets stableNavigationBars = impl.getInsetsIgnoringVisibility(2);
        // layoutInsets sums the status and navigation bar insets per side, so bars on the same
        // edge stack, and takes the cutout as a floor. stableInsets does the same with visibility
        // ignored, using the larger of cutout and gestures as the floor. Status top 60, navigation
        // top 0 and cutout top 80 give layoutInsets.top 80.
        Insets cutoutAndGestures = Insets.max(cutout, gestures);
        Insets layoutInsets = Insets.max(Insets.of(statusBars.left + navigationBars.left, statusBars.top + navigationBars.top,
                statusBars.right + navigationBars.right, statusBars.bottom + navigationBars.bottom), cutout);
        Insets stableInsets = Insets.max(Insets.of(stableStatusBars.left + stableNavigationBars.left,
                stableStatusBars.top + stableNavigationBars.top, stableStatusBars.right + stableNavigationBars.right,
                stableStatusBars.bottom + stableNavigationBars.bottom), cutoutAndGestures);
        // In immersive mode the editor's insets avoid only the cutout; otherwise they avoid the
        // stable system areas.
        Insets viewInsetsSource = immersive ? cutout : stableInsets;
        // In immersive mode only the cutout is kept clear when the status bar is transparent
        if (immersive) {
            if (Color.alpha(getWindow().getStatusBarColor()) == 0) {
                // In landscape only the sides shrink to the cutout; top and bottom keep the stable
                // values.
                layoutInsets = landscape
                        ? Insets.of(cutout.left, stableInsets.top, cutout.right, stableInsets.bottom)
                        : cutout;
            }
        } else {
            // Outside immersive mode the stable insets are used, which ignore whether the bars are
            // currently visible.
            layoutInsets = stableInsets;
        }
        // Both results take imeInsets into account per side: a stable bottom of 120 and an ime
        // bottom of 900 give a bottom of 900.
        Insets frameInsets = Insets.max(imeInsets, layoutInsets);
        Insets viewInsets = Insets.max(imeInsets, viewInsetsSource);
        int bottom = viewInsets.bottom;
        int right = viewInsets.right;
        int top = viewInsets.top;
        int left = viewInsets.left;
        boolean landscape1 = isLandscapeLayout();
        boolean rightHanded = GlobalSettings.instance.getUiRightHandedMode();
        View visibleFrame = this.visibleFrame;
        Rect rect = this.editorInsets;
        if (visibleFrame != null && containerToolbar != null) {
            boolean tightLayout = getResources().getBoolean(org.picquantmedia.grafika.R.bool.tight_layout);
            int frameTop = frameInsets.top;
            int frameLeft = frameInsets.left;
            int frameBottom = frameInsets.bottom;
            int frameRight = frameInsets.right;
            int topMargin;
            int bottomMargin;
            // With a transparent status bar in landscape, the top and bottom margins both take the
            // larger of the two, so they match: top 80 and bottom 0 give 80 each.
            if (landscape1 && Color.alpha(getWindow().getStatusBarColor()) == 0) {
                topMargin = Math.max(frameTop, frameBottom);
                bottomMargin = topMargin;
            } else {
                topMargin = frameTop;
                bottomMargin = frameBottom;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.visibleFrame.getLayoutParams();
            if (landscape1) {
                layoutParams.topMargin = topMargin;
                // The tight_layout resource drops the landscape bottom margin for both the frame
                // and the toolbar.
                if (tightLayout) {
                    layoutParams.bottomMargin = 0;
                } else {
                    layoutParams.bottomMargin = bottomMargin;
                }
                // A right-handed frame ends at the toolbar, which itself takes frameRight, so the
                // frame gets no right margin.
                layoutParams.rightMargin = rightHanded ? 0 : frameRight;
            } else {
                // Portrait sets no top margin on the visible frame; only the bottom, right and
                // left margins follow the insets.
                layoutParams.bottomMargin = frameBottom;
                layoutParams.rightMargin = frameRight;
            }
            layoutParams.leftMargin = frameLeft;
            this.visibleFrame.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams toolbarParams = (ViewGroup.MarginLayoutParams) containerToolbar.getLayoutParams();
            if (landscape1) {
                toolbarParams.leftMargin = frameLeft;
                toolbarParams.rightMargin = frameRight;
                toolbarParams.topMargin = topMargin;
                if (tightLayout) {
                    toolbarParams.bottomMargin = 0;
                } else {
                    toolbarParams.bottomMargin = bottomMargin;
                }
                View toolbarCard = this.toolbarCard;
                if (toolbarCard != null) {
                    ViewGroup.MarginLayoutParams cardParams = (ViewGroup.MarginLayoutParams) toolbarCard.getLayoutParams();
                    int dimensionPixelOffset = getResources()
                            .getDimensionPixelOffset(org.picquantmedia.grafika.R.dimen.editor_toolbox_outer_margin);
                    // The card gets the outer margin on the side given by toolbarOnRight and none
                    // on the other.
                    if (toolbarOnRight) {
                        cardParams.leftMargin = 0;
                        cardParams.rightMargin = dimensionPixelOffset;
                    } else {
                        cardParams.leftMargin = dimensionPixelOffset;
                        cardParams.rightMargin = 0;
                    }
                }
            } else {
                toolbarParams.topMargin = frameTop;
            }
            containerToolbar.setLayoutParams(toolbarParams);
            if (!landscape1) {
                View surfaceCover = this.surfaceCover;
                if (surfaceCover != null) {
                    ViewGroup.MarginLayoutParams coverParams = (ViewGroup.MarginLayoutParams) surfaceCover.getLayoutParams();
                    // The cover's height is 48 converted by dimensionToPixels plus the top inset,
                    // so it reaches over the top inset.
                    coverParams.height = AndroidUtils.dimensionToPixels(getResources(), 48.0F) + frameTop;
                    this.surfaceCover.setLayoutParams(coverParams);
                }
            }
            EditorDialog controller = viewModeController;
            if (controller != null) {
                View exitButton = controller.exitButton;
                FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) exitButton.getLayoutParams();
                // The exit button keeps a gap of 12 converted by dimensionToPixels from the left,
                // top and right edges, added to the insets.
                int margin = AndroidUtils.dimensionToPixels(controller.activity.getResources(), 12.0F);
                buttonParams.leftMargin = frameLeft + margin;
                buttonParams.topMargin = frameTop + margin;
                buttonParams.rightMargin = margin + frameRight;
                exitButton.setLayoutParams(buttonParams);
            }
            // The editor's insets come from viewInsets, not from the frame margins; the else
            // branch passes them too when the frame or toolbar view is missing.
            if (nativeEditor != null) {
                rect.set(left, top, right, bottom);
                nativeEditor.setViewInsets(rect);
                return;
            }
        } else if (nativeEditor != null) {
            rect.set(left, top, right, bottom);
            nativeEditor.setViewInsets(rect);
        }
    }
}
