/*
 * Hosts the graphic editor screen. onCreate builds one EditorDocument, attaches the views, toolbar
 * buttons, side panel and widget fragment to it, and then opens a project from saved state or from
 * the launch intent. Each edit reported through onHistoryChanged is recorded in the EditHistory
 * held in palette and marks the project's ProjectRepository record. It then schedules a delayed
 * draft save that also renders a thumbnail into previewCanvas; onStop forces that save, or deletes
 * a project that was never modified. Panel changes go through navigate, which pushes named
 * back-stack entries and tracks currentFragment, and onBackPressed and popBackStackIfPossible
 * unwind them. editor must exist before openProject or createNewProject runs, because both write
 * its pan and zoom.
 */
package com.obritra.activities;

import R.C_2;
import R.D_2;
import R.L;
import R.i0;
import R.l0_2;
import R.m0_2;
import R.n0;
import R.o0_2;
import R.p0_2;

import adapters.PanelAdapter;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.J_2;
import androidx.fragment.app.M_2;

import buttons.ButtonHelper;

import collections.IntKeyedMap;

import color.HsvColor;

import com.bumptech.glide.manager.s_2;
import com.google.android.gms.internal.ads.op;
import com.google.android.gms.internal.measurement.A1_2;
import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obritra.R;
import com.obritra.project.data.ProjectInfo;
import com.obritra.project.data.ProjectRepository;
import com.obritra.project.data.ProjectSaveTask;
import com.obritra.util.AppHandlers;
import com.obritra.util.EditHistory;
import com.obritra.util.FileUtils;
import com.obritra.util.ProgressHolder;
import com.obritra.views.ColorPreviewView;
import com.obritra.views.EditorPreviewView;
import com.obritra.views.EditorView;
import com.obritra.views.WidgetContainerView;

import d.h;

import document.ColorScheme;
import document.EditorConfig;
import document.EditorDocument;
import document.ProjectConfiguration;
import document.ViewportController;

import events.EventBus;

import flags.AppFlags;

import fragments.EditorFragment;
import fragments.ItemControlsFragment;
import fragments.ItemListFragment;
import fragments.MainControlsFragment;
import fragments.ResultCallback;
import fragments.SidePanelFragment;

import geometry.ColorValue;
import geometry.Size;

import handlers.BaseActivity;
import handlers.ButtonActionListener;
import handlers.ClickRouter;
import handlers.LaunchResultHandler;
import handlers.LayoutCallback;
import handlers.LayoutChangeListener;
import handlers.LayoutListener;
import handlers.ProjectLoadCallback;
import handlers.ToolbarClickListener;
import handlers.TouchBlocker;
import handlers.VisibilityListener;

import history.HistoryEntry;
import history.HistoryItem;
import history.HistorySnapshot;

import host.HostRegistry;
import host.HostResumeListener;

import items.ProjectItem;

import j$.util.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import layout.GlobalLayoutListener;

import listeners.ActionListener;
import listeners.EditorCallback;
import listeners.ItemListener;
import listeners.WindowStateListener;

import logging.ErrorLogger;

import media.LocalMediaSource;
import media.RemoteMediaSource;

import navigation.ItemShaderAction;

import options.DefaultSettings;

import overlay.OverlayListener;
import overlay.OverlayManager;

import render.ProjectRenderer;

import rendering.RenderController;

import shapes.ShapeCollector;

import tasks.ImageInsertAction;
import tasks.ProjectLoadAction;

import tracking.ColorContrast;

/**
 * Registers itself in onCreate with the editor document, its selection, its viewport, the host
 * registry and the overlay manager, so every change path lands in one of the callbacks below.
 * onDestroy removes the host, overlay, editor, selection and viewport registrations.
 */
public class EditorActivity extends BaseActivity implements ActionListener, WindowStateListener, EditorCallback, HostResumeListener, ItemListener, OverlayListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Created once in onCreate. Some methods check it for null, but openProject, createNewProject,
     * loadProjectEditor, saveProjectDraft and applyWindowInsets use it directly, so they may only
     * run after onCreate.
     */
    public EditorDocument editor;
    /**
     * Id of the open project's ProjectRepository record. Null means no project is open: onResume
     * then processes the launch intent, and onStop has nothing to save or delete. openProject
     * replaces it with a new random id when the index has no record for the requested one.
     */
    public String projectId;


    public ConstraintLayout rootLayout;
    public ContentLoadingProgressBar loadingProgressBar;
    public EditorView editorView;
    public EditorPreviewView editorPreviewView;
    public ColorPreviewView colorPreviewView;
    public View topBarView;
    public View slidingPanel;
    public View mainPanelView;
    public View bottomContainer;
    public ViewGroup fragmentContainer;


    /**
     * Undo is enabled only while palette.index is above zero. Redo follows palette.isValid(). Both
     * are refreshed from setPalette, updateButtons and onHistoryChanged.
     */
    public Button undoButton;
    public Button redoButton;
    public Button saveButton;
    public Button shareButton;
    public MaterialButton addButton;


    /**
     * Fragment believed to be on top of the editor back stack. It is set as soon as a transaction
     * is committed or a pop is enqueued, before the fragment manager has run it. It receives
     * editor change, invalidation, selection, refresh and back callbacks.
     */
    public EditorFragment currentFragment;

    /**
     * Added to mainControlsContainer in onCreate without a back-stack entry, so popping the editor
     * stack never removes it. onBackPressed closes its panel before anything else on the stack.
     */
    public SidePanelFragment itemControlsFragment;
    /**
     * Added to widgetFragmentContainer in onCreate. An open overlay here takes priority over every
     * other back action.
     */
    public ItemControlsFragment widgetFragment;
    public WidgetContainerView widgetContainerView;

    public FirebaseAnalytics analytics;
    /**
     * Both launchers are registered in onCreate, as the activity-result API requires registration
     * before the activity is started.
     */
    public h projectPickerLauncher;
    public h imagePickerLauncher;

    /**
     * Edit history of the open project. index points at the current entry, and modified says
     * whether the project has unsaved changes. It stays null until setPalette or createNewProject
     * assigns one, and the save button, undo, redo, state saving and onStop all read it.
     */
    public EditHistory palette;
    /**
     * createNewProject creates this bitmap at the project_width by project_height dimensions and
     * caches it in repo.previewCache under the project id. previewCanvas draws into it, and
     * saveProjectDraft renders the thumbnail through that canvas before copying the bitmap.
     */
    public Bitmap previewBitmap;
    public Canvas previewCanvas;

    /**
     * Registered in onCreate for the projects-changed broadcast. onDestroy unregisters it and
     * nulls it, so the receiver is unregistered at most once.
     */
    public s_2 projectsChangedReceiver;

    /**
     * Set to true in onCreate. applyWindowInsets takes the provider's first inset term only while
     * this is true, and uses the empty insets otherwise.
     */
    public boolean isLeftToRight;

    @Override
    public final void onEmptyCallback() {
    }

    /**
     * Puts the palette id, the follow-up navigation action and the requesting property id into one
     * Bundle. That Bundle becomes the arguments of a new EDIT_PALETTE fragment, pushed on top of
     * the current stack without clearing it.
     */
    public final void openPaletteEditor(UUID paletteId, ItemShaderAction action, Serializable requestId) {
        Bundle args = new Bundle();
        args.putSerializable("palette.id", paletteId);
        args.putSerializable("edit.color.navigation", action);
        args.putSerializable("property.id", requestId);
        navigate(ItemShaderAction.EDIT_PALETTE, args, false);
    }

    /**
     * Dispatches on the intent action; a null action or an unrecognised one does nothing. The four
     * share and view actions import media. The two grafika actions open a stored project or start
     * a new one. Called from onResume only while no project is open, and from onNewIntent every
     * time.
     */
    public final void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "android.intent.action.EDIT", "android.intent.action.SEND", "android.intent.action.VIEW",
                 "android.intent.action.SEND_MULTIPLE" -> {
                // A null list skips the whole branch, so no project is created and nothing is
                // imported. Null entries inside the list are dropped one by one.
                List<Uri> uris = A1_2.q(intent);
                if (uris != null) {
                    ArrayList<Object> sources = new ArrayList<>(uris.size());
                    for (Uri uri : uris) {
                        if (uri != null) {
                            String scheme = uri.getScheme();
                            // A URI whose scheme is content or file is read as local media. Any
                            // other scheme, including a missing one, becomes a RemoteMediaSource,
                            // which receives the URI as both of its first two arguments.
                            if (TextUtils.equals(scheme, ContentResolver.SCHEME_CONTENT) || TextUtils.equals(scheme, ContentResolver.SCHEME_FILE)) {
                                sources.add(new LocalMediaSource(uri, DefaultSettings.DEFAULT));
                            } else {
                                sources.add(new RemoteMediaSource(uri, uri, "remote", DefaultSettings.DEFAULT));
                            }
                        }
                    }
                    // The sources go to the event bus before insertion starts, including when the
                    // list ended up empty.
                    EventBus.INSTANCE.setMediaSources(sources);
                    // The new project starts from a copy of the open document's configuration;
                    // with no editor, a default configuration is used. The copy is only used when
                    // no history is loaded; otherwise the images go into the current project.
                    ProjectConfiguration configCopy = editor != null ? new ProjectConfiguration(editor.configuration) : new ProjectConfiguration();
                    if (palette == null) {
                        createNewProject(configCopy);
                    }
                    insertImages(sources);
                }
            }
            case "grafika.intent.action.open_project" -> {
                // A missing extra yields null, and openProject treats that as a request to create
                // a blank project.
                String opid = intent.getStringExtra("grafika.intent.extra.project_id");
                openProject(opid, null);
            }
            case "grafika.intent.action.new_project" -> {
                loadingProgressBar.a();
                ArrayList<Parcelable> media = intent.getParcelableArrayListExtra("grafika.intent.extra.media");
                ProjectConfiguration config = intent.getParcelableExtra("grafika.intent.extra.configuration");
                // With media, a new project is created only if no history is loaded yet, and then
                // the media is imported. Without media, a new project is always created, replacing
                // any history already loaded.
                if (media != null) {
                    if (palette == null) {
                        createNewProject(config);
                    }
                    insertImages(media);
                } else {
                    createNewProject(config);
                }
            }
            default -> {
            }
        }
    }

    /**
     * Does nothing when editor is null. The progress value -1 is set before the action starts, and
     * the action runs through editor.runWithProgress under the importing-media label.
     */
    public final void insertImages(List<?> mediaSources) {
        if (editor != null) {
            ColorContrast.logEvent("gr_ev_insert_images");
            ProgressHolder progressHolder = new ProgressHolder();
            progressHolder.setProgress(-1);
            editor.runWithProgress(new ImageInsertAction(this, progressHolder, mediaSources, 25, false), progressHolder, getString(R.string.importing_media));
        }
    }


    /**
     * On API 30 and later, visibility is read from the root window insets, and null insets count
     * as hidden. Older versions read the system UI visibility flags instead: the bar counts as
     * visible while SYSTEM_UI_FLAG_HIDE_NAVIGATION is clear.
     */
    public final boolean isNavigationBarVisible() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.isVisible(WindowInsets.Type.navigationBars());
        } else {
            int visibility = getWindow().getDecorView().getSystemUiVisibility();
            return (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        }
    }

    /**
     * Same scheme as isNavigationBarVisible, checking the status-bar inset type on API 30 and
     * later and the SYSTEM_UI_FLAG_FULLSCREEN flag before that.
     */
    public final boolean isStatusBarVisible() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.isVisible(WindowInsets.Type.statusBars());
        } else {
            int visibility = getWindow().getDecorView().getSystemUiVisibility();
            return (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
        }
    }

    /**
     * A null id creates a blank project. Otherwise the repository starts watching the id and the
     * history is loaded, immediately if it is cached and in the background if not. After that an
     * index record is ensured and its saved pan and zoom are copied into the editor.
     */
    public final void openProject(String opid, ArrayList<UUID> selection) {
        if (opid == null) {
            createNewProject(new ProjectConfiguration());
        } else {
            this.projectId = opid;
            ProjectRepository repo = ProjectRepository.INSTANCE;
            repo.watch(this, opid, new ProjectLoadCallback(this, 0));
            loadProjectEditor(opid, selection, false);
            ProjectInfo info = repo.getProjectInfo(opid);
            if (info == null) {
                // No index record for this project yet: register a fresh one
                info = ProjectInfo.create(UUID.randomUUID().toString());
                info.status = 0;
                repo.projects.put(info.id, info);
                repo.saveIndex();
                // From here on projectId is the new record's id, not the id that was passed in.
                // Later saves, state saving and onStop all use the new id.
                projectId = info.id;
            }
            // For a record created just above, these are whatever ProjectInfo.create sets.
            editor.pan = info.pan;
            editor.zoom = info.zoom;
        }
    }


    /**
     * A history already cached in ProjectRepository.histories is applied synchronously through
     * setPalette. Otherwise ProjectLoadAction runs under an indeterminate, non-cancellable
     * progress. visible and selection are passed on unchanged, so the same setPalette step ends
     * either path.
     */
    public final void loadProjectEditor(String opid, ArrayList<UUID> selection, boolean visible) {
        EditHistory cache = (EditHistory) ProjectRepository.INSTANCE.histories.get(opid);
        if (cache != null) {
            setPalette(cache, visible, selection);
        } else {
            ProgressHolder progress = new ProgressHolder();
            progress.setProgress(-1);
            progress.cancellable = false;
            com.bumptech.glide.l_2 cancelAction = new com.bumptech.glide.l_2(29, this);
            synchronized (progress) {
                progress.onCancel = cancelAction;
            }
            editor.runWithProgress(new ProjectLoadAction(this, progress, opid, visible, selection), progress, getString(R.string.loading_project));
        }
    }


    /**
     * Only acts when a non-main fragment is current and the back stack holds at least two entries.
     * The fragment registered under the second entry from the top becomes currentFragment, and a
     * pop of the top is enqueued. Example: with the stack MAIN, ITEM_MAIN_CONTROLS, EDIT_TEXT the
     * size is 3, idx is 1, and ITEM_MAIN_CONTROLS becomes current. Returns false in every other
     * case, so onBackPressed exits the editor.
     */
    public final boolean popBackStackIfPossible() {
        if (currentFragment != null && !(currentFragment instanceof MainControlsFragment)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int mStackSize = fragmentManager.mBackStack != null ? fragmentManager.mBackStack.size() : 0;
            if (mStackSize > 1) {
                int idx = (fragmentManager.mBackStack != null ? fragmentManager.mBackStack.size() : 0) - 2;
                Fragment fragment = fragmentManager.findFragmentByTag(((BackStackRecord) fragmentManager.mBackStack.get(idx)).mName);
                if (fragment instanceof EditorFragment) {
                    currentFragment = (EditorFragment) fragment;
                } else {
                    currentFragment = null;
                }
                // enqueueAction is asynchronous, so currentFragment already points at the lower
                // fragment before the stack actually changes.
                fragmentManager.enqueueAction(new M_2(fragmentManager, null, -1, 0), false);
                return true;
            }
        }
        return false;
    }


    public final void navigateTo(ItemShaderAction action) {
        navigate(action, null, false);
    }

    /**
     * Nothing happens while fragmentManager.K() is true. Each change logs an analytics event named
     * nav_change_ followed by the action name. Every pushed entry uses the action name both as its
     * fragment tag and as its back-stack name, which is what lets popBackStackIfPossible and the
     * MAIN branch find fragments again.
     */
    public final void navigate(ItemShaderAction action, Bundle args, boolean clear) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!fragmentManager.K()) {
            String actionName = action.name();
            analytics.logEvent("nav_change_" + actionName, null);

            // Returning to MAIN with a non-empty stack reuses the existing MAIN fragment through
            // an M_2 action named MAIN, rather than creating a second one. With an empty stack it
            // falls through and pushes a fresh MAIN fragment.
            if (action == ItemShaderAction.MAIN) {
                int mStackSize = fragmentManager.mBackStack != null ? fragmentManager.mBackStack.size() : 0;
                if (mStackSize > 0) {
                    fragmentManager.enqueueAction(new M_2(fragmentManager, "MAIN", -1, 0), false);
                    Fragment fragment = fragmentManager.findFragmentByTag("MAIN");
                    if (fragment instanceof MainControlsFragment) {
                        currentFragment = (EditorFragment) fragment;
                    } else {
                        currentFragment = null;
                    }
                    return;
                }
            }

            EditorFragment fragment = action.createFragment();
            fragment.navigationTarget = action;
            fragment.setArguments(args);

            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            // With clear set, the M_2 action named MAIN is enqueued before the new push. Example:
            // onSelectionChanged uses this so a repeated selection returns to MAIN and pushes
            // ITEM_MAIN_CONTROLS again, instead of stacking copies.
            if (clear) {
                fragmentManager.enqueueAction(new M_2(fragmentManager, "MAIN", -1, 0), false);
            }

            // Text editing is stacked on top of the item controls when coming from the main screen
            if (action == ItemShaderAction.EDIT_TEXT && currentFragment instanceof MainControlsFragment) {
                transaction.g(R.id.editorFragmentContainer, new ItemListFragment(), "ITEM_MAIN_CONTROLS");
                // Same check and the same fields that a public addToBackStack call would set. The
                // throw keeps a transaction that forbids back-stack entries from being pushed
                // without a name.
                if (!transaction.mAllowAddToBackStack) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                transaction.mAddToBackStack = true;
                transaction.mName = "ITEM_MAIN_CONTROLS";
                transaction.commitInternal(false);
                // The first transaction is already committed, so the second push needs a fresh
                // record.
                transaction = new BackStackRecord(fragmentManager);
            }

            transaction.g(R.id.editorFragmentContainer, fragment, action.name());
            String backStackName = action.name();

            if (!transaction.mAllowAddToBackStack) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.mAddToBackStack = true;
            transaction.mName = backStackName;
            transaction.commitInternal(false);
            // Set right after commit, although the commit itself runs later on the fragment
            // manager.
            currentFragment = fragment;
        }
    }

    /**
     * Without a color no base.color argument is added, and the NEW_HARMONIC_PALETTE fragment gets
     * a Bundle that lacks that key.
     */
    public final void openHarmonicPalette(HsvColor color) {
        Bundle args = new Bundle();
        if (color != null) {
            args.putParcelable("base.color", color);
        }
        navigate(ItemShaderAction.NEW_HARMONIC_PALETTE, args, false);
    }

    /**
     * Runs only when there is a project and a history, the history is modified, the record's
     * status is not 2, and the stored hash differs from the history's hashCode. In that case it
     * renders a thumbnail, builds the history to persist, copies the preview bitmap and schedules
     * a ProjectSaveTask on AppHandlers.scheduler. With force false the task waits 5000 ms, and
     * each new call cancels the pending one for the same project, so a burst of edits produces one
     * save five seconds after the last edit.
     */
    public final void saveProjectDraft(boolean force) {
        ProjectRepository repo = ProjectRepository.INSTANCE;
        String id = projectId;
        EditHistory history = palette;
        if (id != null && history != null) {
            ProjectInfo project = repo.getProjectInfo(id);
            if (project != null && history.modified && project.status != 2 && project.hash != history.hashCode()) {
                boolean keepHistory = OverlayManager.INSTANCE.settings.keepHistory;
                EditHistory savedHistory = null;
                // Render the current document into the preview thumbnail
                if (previewCanvas != null) {
                    RenderController renderer = editor.renderController;
                    EditorDocument doc = renderer.document;
                    Size viewSize = doc.getViewSize();
                    Size targetSize = new Size(previewCanvas.getWidth(), previewCanvas.getHeight());
                    ViewportController controller = renderer.viewport;
                    // Fits the document's view size into the thumbnail size with a zero duration,
                    // so the renderer draws at thumbnail scale straight away.
                    controller.animate(viewSize, targetSize, false, 0L);
                    // Clears the canvas to transparent first, so nothing from the previous
                    // thumbnail shows through transparent parts of the document.
                    previewCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    ProjectConfiguration config = doc.configuration;
                    new HsvColor(config.backgroundColor);
                    new ColorValue(config.accentColor);
                    // The preview pass runs on a copy of the configuration and is skipped when
                    // previewDisabled is set. The document render that follows always runs.
                    if (!config.previewDisabled) {
                        renderer.drawPreview(previewCanvas, new ProjectConfiguration(config), controller.settings);
                    }
                    ProjectRenderer r2 = renderer.getRenderer();
                    r2.render(renderer.document, previewCanvas, null, -1, controller.settings, 0);
                }
                if (palette != null) {
                    if (keepHistory) {
                        // With keepHistory set, the whole history is handed to the save task.
                        savedHistory = new EditHistory(palette);
                    } else {
                        // Otherwise a one-entry history is built. It holds the current entry at
                        // index 0, the HistoryItem stored under each of that entry's item keys,
                        // and the configuration stored under its configHash. Example: with index 4
                        // and an entry listing three item keys, the saved history holds one entry,
                        // three items and one configuration.
                        savedHistory = new EditHistory();
                        savedHistory.modified = true;
                        savedHistory.index = 0;
                        HistoryEntry entry = (HistoryEntry) palette.entries.get(palette.index);
                        savedHistory.entries.add(entry);
                        for (int itemId : entry.itemIds) {
                            HistoryItem item = (HistoryItem) palette.items.get(itemId);
                            savedHistory.items.put(itemId, item);
                        }
                        int hashCode = entry.configHash;
                        ProjectConfiguration config = (ProjectConfiguration) palette.configs.get(hashCode);
                        savedHistory.configs.put(hashCode, config);
                    }
                }

                Bitmap oldPreview = null;
                if (previewBitmap != null) {
                    // Bitmap.copy gives the save task its own bitmap, so later draws into
                    // previewCanvas cannot change the image it writes.
                    oldPreview = previewBitmap.copy(Bitmap.Config.ARGB_8888, false);
                }
                String saveId = this.projectId;
                // onStop passes force true, which gives a delay of zero; edit-driven calls wait
                // 5000 ms.
                long delayMs = force ? 0L : 5000L;
                // Replace a pending save of the same project
                if (repo.pendingSave != null && TextUtils.equals(saveId, repo.pendingProjectId)) {
                    repo.pendingSave.cancel(false);
                }
                // Status 1 is set before the task is scheduled, and the pending id and future are
                // stored so that the next call can cancel this one.
                ProjectInfo saveInfo = repo.getProjectInfo(saveId);
                if (saveInfo != null) {
                    saveInfo.status = 1;
                    repo.pendingProjectId = saveInfo.id;
                    repo.pendingSave = AppHandlers.scheduler.schedule(new ProjectSaveTask(repo, oldPreview, this, saveId, saveInfo, savedHistory), delayMs,
                            TimeUnit.MILLISECONDS);
                }
            }
        }
    }


    /**
     * A null history is ignored. While the snapshot is applied and the selection rebuilt, this
     * activity is detached from the editor's listeners, so those changes do not come back through
     * onHistoryChanged and get recorded as new entries. The save button is always enabled at the
     * end, even when editor is null.
     */
    public final void setPalette(EditHistory history, boolean visible, ArrayList<UUID> itemIds) {
        if (history == null) {
            return;
        }
        this.palette = history;
        if (this.undoButton != null) {
            this.undoButton.setEnabled(history.index > 0);
        }
        if (this.redoButton != null) {
            this.redoButton.setEnabled(history.isValid());
        }
        if (this.editor != null) {
            this.editor.removeListener(this);
            HistorySnapshot snapshot = history.current();
            this.editor.setSnapshot(snapshot, false);
            // itemIds comes from a restored selection or a load request. Unknown ids are skipped,
            // and so are duplicates, because ids.add returns false for them.
            if (itemIds != null) {
                op selection = this.editor.selection;
                ArrayList<ProjectItem> items = (ArrayList<ProjectItem>) selection.A;
                items.clear();
                HashSet<UUID> ids = (HashSet<UUID>) selection.D;
                ids.clear();
                for (UUID uuid : itemIds) {
                    ProjectItem item = this.editor.findItem(uuid);
                    if (item != null) {
                        // Skip items whose ancestor is already selected
                        ProjectItem parent = item.parent;
                        boolean hasParentItem = false;
                        while (parent != null) {
                            if (selection.g(parent)) {
                                hasParentItem = true;
                                break;
                            }
                            parent = parent.parent;
                        }
                        if (!hasParentItem && ids.add(uuid)) {
                            items.add(item);
                        }
                    }
                }
                // The render controller hears about the rebuilt selection once, after every id has
                // been processed.
                this.editor.renderController.onSelectionChanged(selection);
            }
            // After reset, each selected item is looked up again by id and only those still found
            // are kept. This way the selection refers to the items the editor holds now.
            this.editor.reset();
            ArrayList<ProjectItem> list = new ArrayList<>();
            op selNew = this.editor.selection;
            for (ProjectItem item : (ArrayList<ProjectItem>) selNew.A) {
                ProjectItem recreado = this.editor.findItem(item.getId());
                if (recreado != null) {
                    list.add(recreado);
                }
            }
            selNew.x(list);
            this.editor.setMode(3);
            this.editor.addListener(this);
            // When not visible, and the view already has a non-empty size, the viewport is fitted
            // to the canvas with no animation. A view that has not been laid out yet is left
            // alone. When visible, only a redraw is requested.
            if (!visible) {
                Rect bounds = this.editor.viewBounds;
                if (bounds.width() > 0 && bounds.height() > 0) {
                    Size current = this.editor.getViewSize();
                    Size scaled = this.editor.scaleTo(this.editor.canvasSize);
                    this.editor.viewport.animate(current, scaled, false, 0L);
                }
            } else {
                invalidateEditor(false);
            }
        }
        if (this.saveButton != null) {
            this.saveButton.setEnabled(true);
        }
    }

    /**
     * Creates a record with a random id and status 0, saves the index, and starts a history whose
     * single snapshot holds the given configuration. modified is then cleared, so if the project
     * is never edited onStop deletes it instead of saving it. setPalette runs with visible false,
     * so the viewport is fitted to the canvas.
     */
    public final void createNewProject(ProjectConfiguration project) {
        ProjectRepository repo = ProjectRepository.INSTANCE;
        ProjectInfo p = ProjectInfo.create(UUID.randomUUID().toString());
        p.status = 0;
        repo.projects.put(p.id, p);
        repo.saveIndex();
        projectId = p.id;
        palette = new EditHistory();
        palette.push(new HistorySnapshot(project));
        palette.modified = false;
        String idKey = projectId;
        Resources res = this.getResources();
        // The preview bitmap's size comes from resource dimensions, not from the canvas, and the
        // bitmap is cached in the repository under the new id.
        int w = res.getDimensionPixelSize(R.dimen.project_width);
        int h = res.getDimensionPixelSize(R.dimen.project_height);
        Bitmap pre = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        repo.previewCache.put(idKey, pre);
        previewBitmap = pre;
        previewCanvas = new Canvas(pre);
        editor.pan = p.pan;
        editor.zoom = p.zoom;
        EditorDocument.getInstance().dirty = false;
        setPalette(palette, false, null);
    }

    /**
     * Re-applies the current snapshot to the editor with the true flag and refreshes undo and
     * redo. palette and both buttons must already exist, since they are used without null checks.
     */
    public final void updateButtons() {
        if (editor != null) {
            editor.setSnapshot(palette.current(), true);
        }
        undoButton.setEnabled(canUndo());
        redoButton.setEnabled(hasValidPalette());
    }

    /**
     * Picks the window-insets controller for the running API level, using the same ladder as
     * onCreate. On tablets, the insets are applied only when both system bars are hidden. On
     * phones, they are applied only when both bars are visible, and controller.I(7) runs whenever
     * they are not applied, or on older versions even when they are.
     */
    public final void updateSystemBars() {
        boolean clearOnTap = getResources().getBoolean(R.bool.coordinator_layout_clear_on_tap);
        Window win = getWindow();
        Window wh = getWindow();
        View host = getWindow().getDecorView();
        W0.j_2 helper = new W0.j_2(host);

        e2_2 controller;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            controller = new p0_2(wh, helper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            controller = new o0_2(wh, helper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            controller = new n0(wh, helper);
        } else {
            controller = new m0_2(wh, helper);
        }
        l0_2 insetsCompat = D_2.a(win.getDecorView());
        boolean statusBarsVisible = isStatusBarVisible();
        boolean navBarVisible = isNavigationBarVisible();
        if (OverlayManager.INSTANCE.isTablet()) {
            controller.F(false);
            if (insetsCompat != null && !statusBarsVisible && !navBarVisible) {
                applyWindowInsets(insetsCompat);
            }
            controller.H();
            controller.t();
        } else {
            controller.F(!clearOnTap);
            if (insetsCompat != null && statusBarsVisible && navBarVisible) {
                applyWindowInsets(insetsCompat);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    controller.I(7);
                }
            } else {
                controller.I(7);
            }
        }
    }

    @Override
    public final void onHistoryChanged(int operation, HashSet updatedItems, boolean modified) {
        // Operation 1, and any unmodified change, skips recording. Operation 3 compares the
        // document with the current snapshot and records an entry only if they differ. Operation 2
        // only marks the record and schedules a save. Button refresh and fragment forwarding
        // follow in every case.
        if (modified && operation != 1) {
            if (palette != null) {
                if (operation == 3) {
                    boolean matchesCurrent = true;
                    HistorySnapshot currentSnapshot = palette.current();
                    EditorDocument doc = this.editor;
                    HistoryItem[] scene = currentSnapshot.items;
                    int size = doc.items.size();
                    // The document matches only when the item count and the configuration are
                    // equal and every selected item, in order, matches the stored HistoryItem at
                    // the same position. Any null on either side counts as a mismatch.
                    if (size == scene.length && Objects.equals(currentSnapshot.config, doc.configuration)) {
                        ArrayList<ProjectItem> items = doc.getSelectedItems();
                        if (items.size() != scene.length) {
                            matchesCurrent = false;
                        } else {
                            for (int i = 0; i < scene.length; i++) {
                                HistoryItem li = scene[i];
                                ProjectItem entity = items.get(i);
                                if (entity == null || li == null || !li.matches(entity)) {
                                    matchesCurrent = false;
                                    break;
                                }
                            }
                        }
                    } else {
                        matchesCurrent = false;
                    }

                    // Record a new history entry only when the document differs from the current snapshot
                    if (!matchesCurrent) {
                        int maxHistory = OverlayManager.INSTANCE.settings.maxHistory;
                        EditHistory h = palette;

                        ProjectConfiguration config = doc.configuration;
                        // Configurations are stored under their hashCode. Entries with equal
                        // configurations share one stored copy, and only a new hash adds a copy.
                        int configHash = config.hashCode();
                        IntKeyedMap configs = h.configs;
                        if (!configs.containsKey(configHash)) {
                            ProjectConfiguration copy = new ProjectConfiguration(config);
                            configs.put(configHash, copy);
                        }

                        ArrayList<ProjectItem> items = doc.getSelectedItems();
                        int[] itemIds = new int[items.size()];
                        int index = 0;
                        // Each item's key is its hashCode. An unchanged item finds its stored
                        // snapshot under that key and adds nothing, while a new one is snapshotted
                        // with its shapes. The loop only ends once the key is free or holds a
                        // matching snapshot, so a version bump must change hashCode for it to
                        // terminate.
                        for (ProjectItem item : items) {
                            while (true) {
                                int id = item.hashCode();
                                itemIds[index] = id;
                                IntKeyedMap savedItems = h.items;
                                HistoryItem existingItem = (HistoryItem) savedItems.get(id);
                                if (existingItem == null) {
                                    ShapeCollector collector = new ShapeCollector();
                                    item.collectShapes(collector);
                                    HistoryItem snapshotItem = new HistoryItem(item.getSnapshot(), collector);
                                    savedItems.put(id, snapshotItem);
                                } else if (!existingItem.matches(item)) {
                                    // Same hash, different content: bump the version and hash again
                                    item.version++;
                                    continue;
                                }
                                index++;
                                break;
                            }
                        }

                        // The entry also keeps the selected item ids, next to the config hash and
                        // the item keys.
                        ArrayList<UUID> itemIdList = new ArrayList<>();
                        op selection = doc.selection;
                        for (ProjectItem item : (ArrayList<ProjectItem>) selection.A) {
                            itemIdList.add(item.getId());
                        }
                        HistoryEntry entry = new HistoryEntry(configHash, itemIds, itemIdList);
                        // maxHistory from the overlay settings is passed along, and commit applies
                        // the limit.
                        h.commit(entry, maxHistory);

                        ProjectRepository repo = ProjectRepository.INSTANCE;
                        String projectId = this.projectId;
                        ProjectInfo save = repo.getProjectInfo(projectId);
                        if (save != null) {
                            // The record is stamped with the current time, its status is reset to
                            // 0 and the repository is updated, so that saveProjectDraft's status
                            // check passes.
                            save.lastModified = System.currentTimeMillis();
                            save.status = 0;
                            repo.updateProject(save);
                        }
                        saveProjectDraft(false);
                    }
                } else if (operation == 2) {
                    ProjectRepository repo = ProjectRepository.INSTANCE;
                    String projectId = this.projectId;
                    ProjectInfo save = repo.getProjectInfo(projectId);
                    if (save != null) {
                        save.lastModified = System.currentTimeMillis();
                        save.status = 0;
                        repo.updateProject(save);
                    }
                    saveProjectDraft(false);
                }
            }
        }

        // The undo and redo state is refreshed only for modified changes, using the same rules as
        // canUndo and hasValidPalette.
        if (modified && palette != null) {
            int i = palette.index;
            this.undoButton.setEnabled(i > 0);
            this.redoButton.setEnabled(palette.isValid());
        }

        // The current fragment sees every operation, including those that recorded nothing.
        EditorFragment fragment = currentFragment;
        if (fragment != null) {
            fragment.onEditorChanged(operation, updatedItems, modified);
        }
    }


    @Override
    public final void onSaveStateChanged(boolean saveReady) {
        if (saveReady) {
            ProjectRepository repo = ProjectRepository.INSTANCE;
            repo.scheduleSave(this, projectId, 5000L);
        }
    }

    /**
     * Decides the redo button's enabled state; false while no history is loaded.
     */
    public final boolean hasValidPalette() {
        return palette != null && palette.isValid();
    }

    @Override
    public final void onBackPressed() {
        if (widgetFragment.overlayOpen) {
            widgetFragment.dismissOverlay(true);
        } else if (itemControlsFragment.panelOpen) {
            itemControlsFragment.closePanel();
        } else if (currentFragment != null) {
            if (!currentFragment.handleBack()) {
                exitEditor();
            }
        } else if (!popBackStackIfPossible()) {
            exitEditor();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (editor != null) {
            // Cached images in the render controller are dropped after any configuration change,
            // so they are rebuilt under the new configuration.
            editor.renderController.imageCache.clear();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);

        boolean clearOnTap = getResources().getBoolean(R.bool.coordinator_layout_clear_on_tap);
        Window win = this.getWindow();
        View host = this.getWindow().getDecorView();
        W0.j_2 helper = new W0.j_2(host);
        e2_2 compat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            compat = new p0_2(win, helper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            compat = new o0_2(win, helper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            compat = new n0(win, helper);
        } else {
            compat = new m0_2(win, helper);
        }

        A1_2.D(this.getWindow(), false);

        compat.G(!clearOnTap);

        HostRegistry.INSTANCE.listeners.add(this);
        setContentView(R.layout.activity_editor);
        rootLayout = this.findViewById(R.id.editorActivityRoot);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Before API 30 there is no insets visibility query, so system UI visibility changes
            // are observed through this listener.
            rootLayout.setOnSystemUiVisibilityChangeListener(new VisibilityListener(this));
        }
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(4, this));
        loadingProgressBar = findViewById(R.id.progress_markers);
        fragmentContainer = findViewById(R.id.editorFragmentContainer);
        topBarView = findViewById(R.id.topControlBarLayout);
        slidingPanel = findViewById(R.id.sidePanelContainer);
        slidingPanel.setOnTouchListener(new TouchBlocker());

        bottomContainer = findViewById(R.id.bottomBarContainer);
        OverlayManager manager = OverlayManager.INSTANCE;
        manager.addListener(this);
        isLeftToRight = true;
        boolean bool = getResources().getBoolean(R.bool.coordinator_layout_bg_or_behind_keyboard);
        // A layout direction of 0 is View.LAYOUT_DIRECTION_LTR. The same test sets
        // editor.isLeftToRight below.
        boolean leftToRight = getResources().getConfiguration().getLayoutDirection() == 0;
        slidingPanel.addOnLayoutChangeListener(new LayoutChangeListener(this, bool, leftToRight, 0));
        fragmentContainer.addOnLayoutChangeListener(new LayoutChangeListener(this, bool, leftToRight, 1));

        editorView = findViewById(R.id.editorView);
        EditorConfig builder = EditorConfig.builder();
        builder.snapEnabled = true;
        builder.colorScheme = manager.getColorScheme();
        builder.zoomEnabled = true;
        builder.panEnabled = true;
        builder.guidesEnabled = true;
        builder.rulersEnabled = true;
        EditorConfig config = builder.build();
        editor = new EditorDocument(this, config);
        ((HashSet) editor.selection.C).add(this);
        editor.callback = this;
        editor.addListener(this);
        editor.viewport.listeners.add(this);
        editor.listeners.add(this);
        editor.isLeftToRight = getResources().getConfiguration().getLayoutDirection() == 0;
        editorView.setEditor(editor);
        editorPreviewView = findViewById(R.id.editorPreviewView);
        editorPreviewView.setEditor(editor);
        colorPreviewView = findViewById(R.id.colorPreviewCanvas);

        View btnMainMenu = findViewById(R.id.btnMainMenu);
        btnMainMenu.setOnClickListener(new ClickRouter(this, 0));

        saveButton = findViewById(R.id.btnSave);
        // palette is still null on a fresh create, so save, undo and redo all start disabled until
        // setPalette runs.
        saveButton.setEnabled(palette != null);
        saveButton.setOnClickListener(new ToolbarClickListener(this, 0));

        undoButton = findViewById(R.id.buttonUndo);
        undoButton.setEnabled(canUndo());
        ButtonHelper.attachRepeat(undoButton, new ButtonActionListener(this));

        redoButton = findViewById(R.id.buttonRedo);
        redoButton.setEnabled(hasValidPalette());
        ButtonHelper.attachRepeat(redoButton, new LayoutCallback(this));

        View manageProjectsButton = findViewById(R.id.btnManageProjects);
        manageProjectsButton.setOnClickListener(new ToolbarClickListener(this, 1));
        addButton = findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new ToolbarClickListener(this, 2));

        mainPanelView = findViewById(R.id.mainControlsContainer);
        itemControlsFragment = new SidePanelFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.g(R.id.mainControlsContainer, itemControlsFragment, null);
        // Committed without a back-stack entry, so the side panel stays in place through every pop
        // and every MAIN reset.
        transaction.commitInternal(false);

        // Attach the side panel to the editor
        SidePanelFragment panel = this.itemControlsFragment;
        EditorDocument document = this.editor;
        PanelAdapter adapter = panel.adapter;
        if (adapter != null) {
            adapter.editor = document;
        }
        // Any earlier editor loses the panel as listener and selection observer. The new
        // document's listeners are added only when panel.e0() returns true.
        EditorDocument previousEditor = panel.editor;
        if (previousEditor != null) {
            previousEditor.removeListener(panel);
            ((HashSet) panel.editor.selection.C).remove(panel);
        }
        panel.editor = document;
        if (panel.e0()) {
            document.addListener(panel);
            ((HashSet) document.selection.C).add(panel);
        }
        panel.activity = this;
        panel.resultHandler = new LaunchResultHandler(this);

        widgetContainerView = findViewById(R.id.widgetContainer);
        if (widgetContainerView != null) {
            widgetContainerView.setEditorActivity(this);
        }
        shareButton = findViewById(R.id.btnSaveToGallery);
        shareButton.setOnClickListener(new ClickRouter(this, 1));

        ItemControlsFragment widget = new ItemControlsFragment();
        widgetFragment = widget;
        widget.containerView = widgetContainerView;
        widget.activity = this;
        widget.actionListener = new ButtonActionListener(this);
        FragmentManager widgetManager = getSupportFragmentManager();
        BackStackRecord widgetTransaction = new BackStackRecord(widgetManager);
        widgetTransaction.g(R.id.widgetFragmentContainer, widgetFragment, null);
        widgetTransaction.commitInternal(false);

        imagePickerLauncher = (h) registerForActivityResult(new J_2(10), new ResultCallback(22, this));
        projectPickerLauncher = (h) registerForActivityResult(new J_2(9), new LaunchResultHandler(this));

        // Reset so onResume processes the launch intent, unless saved state reopens a project
        // first.
        projectId = null;

        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.editorFragmentContainer);
            if (fragment instanceof EditorFragment) {
                currentFragment = (EditorFragment) fragment;
            }
            // The id is only saved when the history was modified, so an empty value means there is
            // nothing to reopen. The selection read is guarded: a failed cast or read is logged
            // and the project opens with no selection.
            String savedProjectId = savedInstanceState.getString("grafika.intent.extra.project_id");
            if (!TextUtils.isEmpty(savedProjectId)) {
                ArrayList<UUID> savedSelectedIds = null;
                try {
                    savedSelectedIds = (ArrayList<UUID>) savedInstanceState.getSerializable("grafika.intent.extra.selection");
                } catch (Throwable throwable) {
                    ErrorLogger.log(throwable);
                }
                openProject(savedProjectId, savedSelectedIds);
            }
        }
        if (currentFragment == null) {
            navigateTo(ItemShaderAction.MAIN);
        }

        // The layout callbacks and the system-bar update are installed here, and
        // onWindowFocusChanged attaches and detaches them again.
        C_2.k(rootLayout, new LayoutCallback(this));
        L.n(fragmentContainer, new LayoutListener(this));
        updateSystemBars();
        projectsChangedReceiver = new s_2(13, this);
        IntentFilter filter = new IntentFilter("com.obritra.broadcast.ACTION_PROJECTS_CHANGED");
        G.c_2.e(this, projectsChangedReceiver, filter, 4);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        HostRegistry.INSTANCE.listeners.remove(this);
        OverlayManager.INSTANCE.removeListener(this);
        if (editor != null) {
            this.editor.removeListener(this);
            ((HashSet) this.editor.selection.C).remove(this);
            this.editor.viewport.listeners.remove(this);
        }
        if (projectsChangedReceiver != null) {
            unregisterReceiver(projectsChangedReceiver);
            projectsChangedReceiver = null;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (projectId == null) {
            Intent intent = getIntent();
            handleIntent(intent);
        } else {
            ContentLoadingProgressBar progressBar = loadingProgressBar;
            if (progressBar != null) {
                progressBar.a();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String pid = projectId;
        if (pid != null) {
            EditHistory pal = palette;
            if (pal != null && pal.modified) {
                outState.putString("grafika.intent.extra.project_id", pid);
            }
        }
        if (editor != null) {
            ArrayList<UUID> selection = new ArrayList<>();
            for (ProjectItem item : (ArrayList<ProjectItem>) editor.selection.A) {
                selection.add(item.getId());
            }
            outState.putSerializable("grafika.intent.extra.selection", selection);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        String pid = projectId;
        if (pid != null && palette != null && palette.modified) {
            outState.putString("grafika.intent.extra.project_id", pid);
            outPersistentState.putString("grafika.intent.extra.project_id", projectId);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        String projId = this.projectId;
        if (projId != null) {
            EditHistory pal = this.palette;
            if (pal != null && pal.modified) {
                saveProjectDraft(true);
                ProjectRepository repo = ProjectRepository.INSTANCE;
                repo.scheduleSave(this, this.projectId, 0L);
            } else {
                // Discard a project that was never modified
                ProjectRepository repo = ProjectRepository.INSTANCE;
                FileUtils.delete(ProjectRepository.getProjectFile(this, projId), true);
                if (repo.projects.remove(projId) != null) {
                    repo.saveIndex();
                }
                AppFlags.INSTANCE.setFlag(1, false);
                this.projectId = null;
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            C_2.k(this.rootLayout, new LayoutCallback(this));
            L.n(this.fragmentContainer, new LayoutListener(this));
            this.updateSystemBars();
        } else {
            C_2.k(this.rootLayout, null);
            L.n(this.fragmentContainer, null);
        }
    }


    @Override
    public final void invalidateEditor(boolean smooth) {
        EditorView view = editorView;
        if (view != null) {
            if (smooth) {
                view.postInvalidateOnAnimation();
            } else {
                view.invalidate();
            }
        }
        EditorFragment editorFragment = currentFragment;
        if (editorFragment != null) {
            editorFragment.onEditorInvalidated(smooth);
        }
    }

    @Override
    public final void invalidatePreview() {
        EditorPreviewView previewView = editorPreviewView;
        if (previewView != null) {
            previewView.invalidate();
        }
    }

    @Override
    public final void refreshCurrentFragment() {
        EditorFragment editorFragment = currentFragment;
        if (editorFragment != null) {
            editorFragment.refresh();
        }
    }

    @Override
    public final boolean onSelectionChanged(op selection) {
        if (palette != null) {
            HistorySnapshot snapshot = palette.current();
            ArrayList<UUID> selectionHistory = snapshot.selection;
            selectionHistory.clear();
            for (ProjectItem item : (ArrayList<ProjectItem>) selection.A) {
                selectionHistory.add(item.getId());
            }
        }
        if (currentFragment != null && currentFragment.e0() && currentFragment.handleSelection(selection)) {
            return true;
        } else {
            if (((ArrayList) selection.A).isEmpty()) {
                this.navigateTo(ItemShaderAction.MAIN);
            } else {
                this.navigate(ItemShaderAction.ITEM_MAIN_CONTROLS, null, true);
            }
        }
        return true;
    }


    /**
     * True only while a history exists and its index is above zero.
     */
    public final boolean canUndo() {
        EditHistory eh = this.palette;
        return eh != null && eh.index > 0;
    }

    @Override
    public final void onSettingsChanged(OverlayManager manager) {
        if (editor != null) {
            ColorScheme colorScheme = manager.getColorScheme();
            ColorScheme prevScheme = null;
            EditorConfig config = editor.config;
            if (config != null) {
                prevScheme = config.colorScheme;
                config.colorScheme = colorScheme;
            }
            if (colorScheme != prevScheme) {
                for (ProjectItem item : (Collection<ProjectItem>) editor.items.values()) {
                    item.invalidate();
                }
            }
            editor.refresh(false);
        }
    }


    @Override
    public final void onDataChanged() {
        if (editor != null) {
            editor.refresh(false);
        }
    }

    public final void exitEditor() {
        // finishAfterTransition only requests the finish, so the history is trimmed while the
        // activity is still alive. Without keepHistory, only the current entry is kept. Example:
        // with five entries and index 2, entry 2 is kept alone at index 0 before trim runs and the
        // history is marked dirty.
        finishAfterTransition();
        boolean keepHistory = OverlayManager.INSTANCE.settings.keepHistory;
        if (!keepHistory && palette != null) {
            // Keep only the current history entry
            int idx = palette.index;
            ArrayList<HistoryEntry> entries = palette.entries;
            HistoryEntry current = entries.get(idx);
            entries.clear();
            entries.add(current);
            palette.index = 0;
            palette.trim();
            palette.dirty = true;
        }
    }


    public final void applyWindowInsets(l0_2 windowInsetsCompat) {
        // Tablets ignore both bar terms and keep only the other inset terms. The status and
        // navigation terms are added side by side. Example: status (0,24,0,0) plus navigation
        // (0,0,0,48) gives (0,24,0,48) in the a, b, c, d fields, which the code uses as left, top,
        // right and bottom. That sum is combined with the other terms through I.c_2.a.
        getWindow().getDecorView().getHeight();
        OverlayManager manager = OverlayManager.INSTANCE;
        boolean isTabletMode = manager.isTablet();
        boolean isStatusBarVisible = isStatusBarVisible();
        boolean isNavigationBarVisible = isNavigationBarVisible();
        if (isTabletMode) {
            isStatusBarVisible = false;
            isNavigationBarVisible = false;
        }
        I.c_2 none = I.c_2.e;
        i0 provider = windowInsetsCompat.a;
        I.c_2 layoutDirectionInsets = isLeftToRight ? provider.f(8) : none;
        I.c_2 cutoutInsets = provider.f(128);
        I.c_2 statusBarInsets = none;
        if (isStatusBarVisible) {
            statusBarInsets = provider.f(1);
        }
        I.c_2 navigationBarInsets = none;
        if (isNavigationBarVisible) {
            navigationBarInsets = provider.f(2);
        }
        I.c_2 systemInsets = I.c_2.b(statusBarInsets.a + navigationBarInsets.a, statusBarInsets.b + navigationBarInsets.b, statusBarInsets.c + navigationBarInsets.c, statusBarInsets.d + navigationBarInsets.d);
        I.c_2 compositeInsets = I.c_2.a(systemInsets, cutoutInsets);
        I.c_2 finalInsets = I.c_2.a(layoutDirectionInsets, compositeInsets);
        boolean isTwoPane = getResources().getBoolean(R.bool.coordinator_layout_bg_or_behind_keyboard);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
        final int bottomBarLeft = finalInsets.a;
        final int bottomBarRight = finalInsets.c;
        final int bottomBarBottom = finalInsets.d;
        // With the two-pane flag, the bottom bar takes only the bottom and right insets, while the
        // side panel takes left, top and bottom and the editor view takes the top. With the flag
        // off, the bottom bar takes left, right and bottom and the panel only the top.
        if (isTwoPane) {
            layoutParams.bottomMargin = bottomBarBottom;
            layoutParams.rightMargin = bottomBarRight;
        } else {
            layoutParams.bottomMargin = bottomBarBottom;
            layoutParams.leftMargin = bottomBarLeft;
            layoutParams.rightMargin = bottomBarRight;
        }
        bottomContainer.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams panelParams = (ViewGroup.MarginLayoutParams) slidingPanel.getLayoutParams();
        final int panelTopMargin = finalInsets.b;
        if (isTwoPane) {
            panelParams.leftMargin = bottomBarLeft;
            panelParams.topMargin = panelTopMargin;
            panelParams.bottomMargin = bottomBarBottom;
        } else {
            panelParams.topMargin = panelTopMargin;
        }
        slidingPanel.setLayoutParams(panelParams);
        if (isTwoPane) {
            ViewGroup.MarginLayoutParams editorParams = (ViewGroup.MarginLayoutParams) editorView.getLayoutParams();
            editorParams.topMargin = panelTopMargin;
            editorView.setLayoutParams(editorParams);
        }
        EditorDocument document = editor;
        Rect padding = document.padding;
        // Only the document's horizontal padding follows the insets; its current top and bottom
        // padding are kept.
        document.setPadding(bottomBarLeft, padding.top, bottomBarRight, padding.bottom);
    }

    @Override
    public final void onHostResumed() {
        EditorFragment editorFragment = currentFragment;
        if (editorFragment != null) {
            editorFragment.refresh();
        }
    }

}
