/*
 * Runs an image picker screen with tabs for recent, gallery, local, stock and, when allowed, icon
 * sources. A toolbar switches between a browsing state and a multi-select state. Taps either
 * import one image or, in selection mode, toggle it in selectedImages. Every toggle notifies all
 * selectionListeners and then enters or leaves selection mode, depending on whether the set is
 * empty. Imports queue a PrefetchTask on MainHandler.executor. The camera file and URI survive
 * recreation through the saved-instance bundle.
 */
package com.obritra.imagepicker;

import com.google.common.net.MediaType;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.obritra.imagepicker.recents.RecentImagesManager;

import org.picquantmedia.grafika.R;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.AdapterCallbacks;
import unnamed.BaseActivity;
import unnamed.CameraResultCallback;
import unnamed.ClickAction;
import unnamed.ErrorReporter;
import unnamed.ExportTask;
import unnamed.LocalImageItem;
import unnamed.ColorSettings;
import unnamed.PrefetchTask;
import com.bumptech.glide.RequestManager;
import unnamed.ResultContract;
import unnamed.SwitchingCallback;
import unnamed.TabController;
import unnamed.TabFragmentFactory;
import unnamed.TabInfo;
import unnamed.ListenerDispatcher;
import unnamed.ToolbarClickListener;
import unnamed.MainHandler;

public class ImagePickerActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public RequestManager requestManager;
    /**
     * Shared with the listeners, which receive this live set on every change.
     */
    public HashSet<ColorSettings> selectedImages;
    /**
     * Read from the "mode" extra, default 0; only 1 lets a long click start selection.
     */
    public int mode;
    /**
     * Read from the "tab" extra, -1 when absent.
     */
    public int initialTab;
    public HashSet<AdapterCallbacks> selectionListeners;
    public boolean selectionMode;
    public TabLayout tabLayout;
    public TabController tabsController;
    public MaterialButton navButton, deleteButton, selectAllButton, galleryButton, cameraButton, doneButton;
    public TextView toolbarLabel;
    public FrameLayout tabContainer;
    public MediaType svgMimeType;
    /**
     * Kept with cameraUri across recreation through onSaveInstanceState and onCreate.
     */
    public File cameraFile;
    public Uri cameraUri;
    public ActivityResultLauncher galleryLauncher, cameraLauncher;
    /**
     * From the "allow.svg" extra, default true; controls whether tab id 4 is added.
     */
    public boolean allowSvg;

    // Photo picking //////////////////////////////////////////////////////////////////

    public final void importImages(final List<ColorSettings> images) {
        // The ExportTask is built for the same list and handed to the PrefetchTask, which is
        // queued on MainHandler.executor instead of being run here.
        final ExportTask task = new ExportTask(7, this, images);
        MainHandler.executor.execute(new PrefetchTask(this, images, task, 2, false));
    }

    public final void onImageClicked(final @NonNull ColorSettings image) {
        // In selection mode a tap only toggles membership; otherwise the image is imported alone,
        // as a one-element list.
        if (selectionMode) toggleSelection(image);
        else importImages(Collections.singletonList(image));
    }

    public final boolean onImageLongClicked(final @NonNull ColorSettings image) {
        // For any mode other than 1 this returns false, so the caller sees the long click as
        // unhandled.
        if (mode == 1) {
            toggleSelection(image);
            return true; }
        return false;
    }

    // Selection mode //////////////////////////////////////////////////////////////////

    public final void enterSelectionMode() {
        // The button swap runs only on first entry; later calls just refresh the action buttons
        // and the count.
        if (!selectionMode) {
            navButton.setIconResource(R.drawable.ic_close);
            galleryButton.setVisibility(View.GONE);
            cameraButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
        }
        selectionMode = true;
        // Passes the current tab's id, or -1 when there is no controller or tab yet, which hides
        // select-all.
        updateActionButtons(tabsController != null && tabsController.getTab(tabsController.currentIndex) != null ? ((TabInfo) tabsController.getTab(tabsController.currentIndex)).id : -1);
        toolbarLabel.setText(getString(R.string.f_n_selected, selectedImages.size()));
    }

    public final void exitSelectionMode() {
        if (selectionMode) {
            // A copy is iterated because the real set is cleared first. Each listener then gets
            // every formerly selected image paired with the empty set, so each item is reported as
            // deselected.
            final HashSet<ColorSettings> selected = new HashSet<>(selectedImages);
            selectedImages.clear();
            for (final ColorSettings image : selected) {
                for (final AdapterCallbacks listener : selectionListeners)
                    listener.onSelectionChanged(image, selectedImages);
            }
        }
        // The reset runs even outside selection mode, which onCreate relies on to set the initial
        // toolbar state.
        selectionMode = false;
        navButton.setIconResource(R.drawable.ic_arrow_back);
        galleryButton.setVisibility(View.VISIBLE);
        cameraButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        toolbarLabel.setText(R.string.pick_image);
    }

    public final void toggleSelection(@NonNull final ColorSettings image) {
        if (!selectedImages.contains(image)) selectedImages.add(image);
        else selectedImages.remove(image);
        for (final AdapterCallbacks listener : selectionListeners)
            listener.onSelectionChanged(image, selectedImages);
        // Example: selecting A and then tapping A again empties the set, which leaves selection
        // mode. With two items, removing one keeps the mode and updates the count.
        if (selectedImages.isEmpty()) exitSelectionMode();
        else enterSelectionMode();
    }

    public final void updateActionButtons(final int tabId) {
        boolean isDeleteEnabled = false;
        // Delete is shown if at least one selected item is a LocalImageItem or appears in the
        // recent images. The loop stops at the first match.
        for (final ColorSettings item : selectedImages) {
            if (item instanceof LocalImageItem ||
                    RecentImagesManager.INSTANCE.images.contains(item)) {
                isDeleteEnabled = true; break;
            }
        }
        deleteButton.setVisibility(isDeleteEnabled ? View.VISIBLE : View.GONE);
        // Select-all appears only on tab ids 0 and 2, the recent and local tabs added in onCreate.
        selectAllButton.setVisibility(tabId == 0 || tabId == 2 ? View.VISIBLE : View.GONE);
    }

    // Activity //////////////////////////////////////////////////////////////////

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Camera state is restored first. Any failure is reported rather than rethrown, so the
        // activity still starts.
        if (savedInstanceState != null) try {
            final String uriStr = savedInstanceState.getString("camera_uri");
            if (!TextUtils.isEmpty(uriStr))
                cameraUri = Uri.parse(uriStr);
            final String filePath = savedInstanceState.getString("camera_file_path");
            if (!TextUtils.isEmpty(filePath))
                cameraFile = new File(filePath);
        } catch (final Throwable e) {
            ErrorReporter.report(e); }

        // These sets must exist before exitSelectionMode and the tab listeners use them.
        requestManager = Glide.with(this);
        selectionListeners = new HashSet<>();
        selectedImages = new HashSet<>();
        prepareWindow();
        setContentView(R.layout.activity_image_picker);
        // Result launchers are registered during onCreate, as AndroidX requires registration
        // before the activity is started.
        galleryLauncher = (ActivityResultLauncher) registerLauncher(new SwitchingCallback(26, this), new ActivityResultContracts.GetMultipleContents());
        cameraLauncher = (ActivityResultLauncher) registerLauncher(new CameraResultCallback(13, this), new ResultContract(6));
        svgMimeType = MediaType.parse("image/svg+xml");

        final Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getIntExtra("mode", 0);
            allowSvg = intent.getBooleanExtra("allow.svg", true);
            initialTab = intent.getIntExtra("tab", -1);
        } else {
            mode = 0;
            allowSvg = true;
            initialTab = -1;
        }

        navButton = findViewById(R.id.btn_navigation);
        navButton.setOnClickListener(new ClickAction(this, 0));

        toolbarLabel = findViewById(R.id.label_toolbar);

        selectAllButton = findViewById(R.id.btn_select_all);
        selectAllButton.setOnClickListener(new ToolbarClickListener(this, 0));

        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new ToolbarClickListener(this, 1));

        galleryButton = findViewById(R.id.btn_gallery);
        galleryButton.setOnClickListener(new ToolbarClickListener(this, 2));

        cameraButton = findViewById(R.id.btn_camera);
        cameraButton.setOnClickListener(new ToolbarClickListener(this, 3));

        doneButton = findViewById(R.id.btn_done);
        doneButton.setOnClickListener(new ClickAction(this, 1));

        // Called only after every toolbar view is found, because it dereferences each one and sets
        // the pick_image label.
        exitSelectionMode();
        tabContainer = findViewById(R.id.tab_container);
        tabLayout = findViewById(R.id.tabs);
        tabsController = new TabController("image_picker", tabLayout, tabContainer, getHostFragmentManager(), getLifecycle());
        tabLayout.addOnTabSelectedListener(new ListenerDispatcher(3, this));
        tabsController.offscreenLimit = 1;
        tabsController.retainFragments = true;
        // Tab ids 0 to 3 are always added; id 4 only when allowSvg is set. These ids are the ones
        // updateActionButtons tests.
        tabsController.addTab(0, R.drawable.ic_history, R.string.recent, new TabFragmentFactory(this, 1));
        tabsController.addTab(1, R.drawable.ic_photo_library, R.string.gallery, new TabFragmentFactory(this, 2));
        tabsController.addTab(2, R.drawable.ic_files, R.string.local, new TabFragmentFactory(this, 3));
        tabsController.addTab(3, R.drawable.ic_image_search, R.string.stock, new TabFragmentFactory(this, 4));
        if (allowSvg) tabsController.addTab(4, R.drawable.ic_shape, R.string.icons, new TabFragmentFactory(this, 0));
        tabsController.selectTab(initialTab);

        final ConstraintLayout root_view = findViewById(R.id.root);
        final SwitchingCallback insetsListener = new SwitchingCallback(25, root_view);
        ViewCompat.setOnApplyWindowInsetsListener(root_view, insetsListener);
    }

    @Override
    public final void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each value is written only when non-null, matching the empty checks when it is read back
        // in onCreate.
        if (cameraUri != null) outState.putString("camera_uri", cameraUri.toString());
        if (cameraFile != null) outState.putString("camera_file_path",  cameraFile.getAbsolutePath());
    }

}
