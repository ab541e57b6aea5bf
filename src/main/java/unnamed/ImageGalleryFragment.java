/*
 * Shows the device's images in a grid with one tab per media bucket, and manages the permission
 * needed to list them. onCreate restores the last bucket from AppPreferences, reads the allow.svg
 * extra, wires the ImagePickerAdapter to this fragment and registers two result launchers.
 * onViewCreated then binds the views that the permission, load and grid methods later touch. Each
 * onResume reruns refreshPermissionState, which picks one of five screen states. The grid is laid
 * out only once gridConfigured is set, and the tab strip is rebuilt from bucketList with the
 * current bucket selected.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obritra.data.store.ImageGridManager;
import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.platform.AndroidUtils;
import com.obritra.tabs.ScrollingTabView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.picquantmedia.grafika.R;

public class ImageGalleryFragment extends AppFragment implements AdapterCallbacks, PlaybackCallbacks {
    public ImagePickerAdapter adapter;
    public LoadRequest bucketFilter;
    public ArrayList bucketList;
    public ImagePickerActivity pickerActivity;
    /**
     * Must be set before setupGrid runs; its itemSize decides the column count.
     */
    public FilterSettings gridOptions;
    public SearchBar insetsHelper;
    /**
     * Read in onViewCreated and onLoadFinished: while it is false, onLoadFinished leaves the
     * progress bar up and view creation doesn't lay out the grid.
     */
    public boolean gridConfigured;
    public boolean tabsPending;

    /**
     * Asks for the permissions that match the running API level: 34 and up request both full image
     * access and user-selected access, 33 requests image access only, and older versions request
     * external storage read.
     */
    public static void requestMediaPermission(ActivityResultLauncher launcher) {
        if (Build.VERSION.SDK_INT >= 34) {
            launcher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"}, null);
        } else if (Build.VERSION.SDK_INT == 33) {
            launcher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"}, null);
        } else {
            launcher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.insetsHelper = new SearchBar();
        this.bucketList = new ArrayList();
        this.tabsPending = false;
        // allowSvg starts true and stays true unless the launching intent's extras carry allow.svg
        // set otherwise.
        this.bucketFilter = new LoadRequest(2);
        this.bucketFilter.allowSvg = true;
        // Restore the last selected media bucket.
        String bucket = AppPreferences.instance.getString("local.media.bucket.id", null);
        String bucketName = AppPreferences.instance.getString("local.media.bucket.name", null);
        // With nothing stored both values are null; indexOfBucket(null) then finds only a bucket
        // whose id is null, or returns -1.
        this.bucketFilter.folder = new FileInfo(bucket, bucketName);
        Bundle bundle = requireActivity().getIntent().getExtras();
        if (bundle != null) {
            this.bucketFilter.allowSvg = bundle.getBoolean("allow.svg", true);
        }
        this.adapter = new ImagePickerAdapter((ImagePickerActivity) requireActivity(), getLifecycle());
        ImagePickerAdapter adapter = this.adapter;
        adapter.pickerActivity = this.pickerActivity;
        adapter.request = this.bucketFilter;
        adapter.callbacks = this;
        ResultContract permissionContract = new ResultContract(2);
        // Both launchers use the same ResultContract(2) and differ only in the callback that
        // receives the result.
        this.permissionLauncher = (ActivityResultLauncher) registerLauncher(new CallbackDispatcher(10, this), permissionContract);
        ResultContract permissionContract2 = new ResultContract(2);
        this.settingsLauncher = (ActivityResultLauncher) registerLauncher(new EntryFunction(11, this), permissionContract2);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_gallery_images, container, false);
    }

    public ActivityResultLauncher permissionLauncher;
    public ActivityResultLauncher settingsLauncher;

    @Override
    public final void onLoadFailed() {
        // The progress bar is only touched while the fragment is at least STARTED, so load
        // callbacks that arrive after onStop change nothing.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    public ContentLoadingProgressBar progressBar;
    public RecyclerView recyclerView;
    public View manageContainer;
    public View permissionContainer;
    public MaterialButton grantButton;

    @Override
    public final void onResume() {
        super.onResume();
        refreshPermissionState();
    }

    /**
     * Checks run from the widest access to the narrowest, and the first one that matches sets the
     * views and returns.
     */
    public final void refreshPermissionState() {
        Context context = getContext();
        boolean granted = false;
        if (context != null) {
            // On 33 and up, a missing image permission still falls through to the external storage
            // check; a result of 0 means granted.
            if (Build.VERSION.SDK_INT >= 33 && PlatformCompat.checkPermissionCompat(context, "android.permission.READ_MEDIA_IMAGES") == 0) {
                granted = true;
            } else if (PlatformCompat.checkPermissionCompat(context, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                granted = true;
            }
        }
        if (granted) {
            this.permissionContainer.setVisibility(View.GONE);
            this.manageContainer.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            Context context2 = getContext();
            FragmentResultCallback callback = new FragmentResultCallback(this, 1);
            // Both access paths queue the same background task on MainHandler.executor with a
            // mode-1 FragmentResultCallback.
            MainHandler.executor.execute(new SwitchRunnable(7, context2, callback));
            return;
        }
        Context context3 = getContext();
        // Only partial, user-selected access on 34 and up reaches here: the grid shows, and so
        // does the manage container.
        if (context3 != null && Build.VERSION.SDK_INT >= 34 && PlatformCompat.checkPermissionCompat(context3, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0) {
            this.permissionContainer.setVisibility(View.GONE);
            this.manageContainer.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.VISIBLE);
            Context context4 = getContext();
            FragmentResultCallback callback2 = new FragmentResultCallback(this, 1);
            MainHandler.executor.execute(new SwitchRunnable(7, context4, callback2));
            return;
        }
        boolean showRationale = false;
        FragmentActivity activity = requireActivity();
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                showRationale = activity.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
            } else {
                showRationale = activity.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
            }
        }
        // The system wants a rationale shown, so the grant button appears with click mode 2
        // instead of a request being made at once.
        if (showRationale) {
            this.permissionContainer.setVisibility(View.VISIBLE);
            this.grantButton.setText(R.string.grant_permission);
            this.grantButton.setOnClickListener(new GalleryClickListener(this, 2));
            this.manageContainer.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.INVISIBLE);
            return;
        }
        // A stored value of the wrong type is dropped and read as "not denied".
        AppPreferences prefs = AppPreferences.instance;
        boolean permissionDenied;
        try {
            SharedPreferences preferences = prefs.preferences;
            if (preferences != null) {
                permissionDenied = preferences.getBoolean("img.permission.denied", false);
            } else {
                permissionDenied = false;
            }
        } catch (ClassCastException e) {
            prefs.preferences.edit().remove("img.permission.denied").apply();
            permissionDenied = false;
        }
        // A stored denial switches the button to its open-settings text and click mode 3; without
        // one, the system request is launched directly.
        if (permissionDenied) {
            this.permissionContainer.setVisibility(View.VISIBLE);
            this.grantButton.setText(R.string.open_settings);
            this.grantButton.setOnClickListener(new GalleryClickListener(this, 3));
        } else {
            this.permissionContainer.setVisibility(View.GONE);
            requestMediaPermission(this.permissionLauncher);
        }
        this.manageContainer.setVisibility(View.GONE);
        // INVISIBLE keeps the list's layout space, unlike the GONE used for the containers.
        this.recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onLoadFinished() {
        // Needs both STARTED and a configured grid; the compareTo test is the same as isAtLeast.
        if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0 && this.gridConfigured) {
            this.progressBar.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public ScrollingTabView tabView;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progress);
        this.manageContainer = view.findViewById(R.id.manage_permission_container);
        MaterialButton manageButton = (MaterialButton) view.findViewById(R.id.btn_manage_permission);
        manageButton.setOnClickListener(new GalleryClickListener(this, 1));
        this.permissionContainer = view.findViewById(R.id.permission_access_container);
        this.grantButton = (MaterialButton) this.permissionContainer.findViewById(R.id.btn_grant_permission);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.list);
        this.recyclerView.setAdapter(this.adapter);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // With change animations off, items notified as changed are rebound in place without a
        // crossfade.
        animator.setSupportsChangeAnimations(false);
        this.recyclerView.setItemAnimator(animator);
        this.insetsHelper.attach(view, new CallbackWithHost(9, this), null);
        this.tabView = (ScrollingTabView) view.findViewById(R.id.tab_folder);
        // No automatic first-tab pick, because updateTabs selects the tab of the saved bucket
        // itself.
        this.tabView.setAutoSelectFirstTab(false);
        this.tabView.setCallback(new ActionHandler(13, this));
        view.findViewById(R.id.btn_grid_options).setOnClickListener(new GalleryClickListener(this, 0));
        // If gridConfigured is already true the grid is laid out now; otherwise grid data is
        // loaded and a mode-0 FragmentResultCallback receives it.
        if (this.gridConfigured) {
            setupGrid();
        } else {
            ImageGridManager.loadImageGridData(0, new FragmentResultCallback(this, 0));
        }
        // When tabsPending is set, the tab strip is built here, now that tabView is bound.
        if (this.tabsPending) {
            updateTabs();
        }
    }

    @Override
    public final void onSelectionChanged(ArrayList arrayList, HashSet hashSet) {
        ImagePickerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyItemsChanged(adapter.items.size());
        }
    }

    @Override
    public final void onImagesRemoved(ArrayList arrayList) {
    }

    @Override
    public final void onSelectionChanged(ColorSettings item, Set set) {
        ImagePickerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.onSelectionChanged(item, set);
        }
    }

    /**
     * A linear scan with Objects.equals, so null matches an entry with a null bucketId and the
     * first match wins. For example, ids [null, "a", "b"] give 2 for "b" and -1 for "c".
     */
    public final int indexOfBucket(String str) {
        for (int i = 0; i < this.bucketList.size(); i++) {
            if (Objects.equals(str, ((FileInfo) this.bucketList.get(i)).bucketId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final void onLoadStarted() {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Thumbnail size is the screen width minus twice dimensionToPixels(1.0f), split evenly over
     * the columns. A width of 1080 px, a result of 3 px and 4 columns give (1080 - 6) / 4 = 268
     * after integer division.
     */
    public final void setupGrid() {
        Resources resources = getResources();
        int pixels = AndroidUtils.dimensionToPixels(resources, 1.0f);
        int columnCount = DateFormats.columnCount(this.gridOptions.itemSize);
        int i = resources.getDisplayMetrics().widthPixels;
        ImagePickerAdapter adapter = this.adapter;
        adapter.thumbnailSize = (i - (pixels * 2)) / columnCount;
        adapter.options = this.gridOptions;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnCount);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    public final void updateTabs() {
        // Returns early when the fragment is not added, because getString below needs an attached
        // host.
        if (!isAdded()) {
            return;
        }
        ScrollingTabView tabView = this.tabView;
        // The tab view is cleared and its selection fields reset by hand before tabs are re-added,
        // so stale tabs and selection don't survive a rebuild.
        tabView.mTabLayout.removeAllViews();
        tabView.selectedIndex = -1;
        tabView.notifiedIndex = -2;
        tabView.scrollPending = false;
        tabView.selectedView = null;
        tabView.ready = false;
        FileInfo filter = (FileInfo) this.bucketFilter.folder;
        String bucketId = null;
        if (filter != null) {
            bucketId = filter.bucketId;
        }
        for (int i = 0; i < this.bucketList.size(); i++) {
            FileInfo file = (FileInfo) this.bucketList.get(i);
            // Index 0 is always labelled with the All string, whatever its bucketName.
            String string = i == 0 ? getString(R.string.all) : file.bucketName;
            this.tabView.addTab(0, string);
        }
        // If the saved bucket is no longer listed, -1 is passed to selectTab.
        this.tabView.selectTab(indexOfBucket(bucketId), true, true);
    }
}
