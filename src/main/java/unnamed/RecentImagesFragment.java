/*
 * Shows the picker's recently used images in a grid, filtered by a search query and, when the
 * launching intent disallows SVG, by image type. onCreate reads the intent and builds the adapter;
 * onViewCreated wires the views and either sets up the grid at once or first requests grid data
 * with a callback. onResume registers with the recents manager and refreshes, and onPause
 * unregisters, so selection and removal events redraw adapter items only while resumed. Until
 * isReady is set, updateList leaves the list as it is and updateVisibility keeps the progress bar
 * showing.
 */
package unnamed;

import com.google.common.net.MediaType;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.data.store.ImageGridManager;
import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.imagepicker.recents.RecentImagesManager;
import com.obritra.media.ImageFormat;
import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RecentImagesFragment extends AppFragment implements AdapterCallbacks, ImageListChangeListener {

    public RecyclerView recyclerView;
    public ContentLoadingProgressBar progressBar;
    public View emptyView;
    public View clearButton;
    public ImageListAdapter adapter;
    public SearchBar searchBar;
    public ImagePickerActivity activity;
    public FilterSettings filterSettings;
    public boolean isReady;
    public boolean filterSvg;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchBar = new SearchBar();

        Bundle bundle = requireActivity().getIntent().getExtras();
        if (bundle != null) {
            // The extra defaults to true, so SVG is filtered only when the intent sets allow.svg
            // to false; missing extras leave filterSvg false.
            filterSvg = !bundle.getBoolean("allow.svg", true);
        }

        adapter = new ImageListAdapter((ImagePickerActivity) requireActivity(), 1);
        adapter.pickerActivity = activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(org.picquantmedia.grafika.R.layout.fragment_recent_images, container, false);
    }

    @Override
    public final List getImages() {
        return adapter.getCurrentList();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Pairing this with the removal in onPause limits manager callbacks to the resumed period.
        RecentImagesManager.INSTANCE.listeners.add(this);
        updateList();
        updateVisibility();
    }

    @Override
    public final void onPause() {
        super.onPause();
        RecentImagesManager.INSTANCE.listeners.remove(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        emptyView = view.findViewById(org.picquantmedia.grafika.R.id.label_empty_content);
        progressBar = view.findViewById(org.picquantmedia.grafika.R.id.progress);
        clearButton = view.findViewById(org.picquantmedia.grafika.R.id.btn_clear);
        clearButton.setOnClickListener(new RecentImagesClickListener(this, 0));
        recyclerView = view.findViewById(org.picquantmedia.grafika.R.id.list);
        recyclerView.setAdapter(adapter);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are off, so an item redrawn after a selection change updates in place
        // without a change animation.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);

        view.findViewById(org.picquantmedia.grafika.R.id.btn_grid_options).setOnClickListener(new RecentImagesClickListener(this, 1));

        // With readiness already reached the grid is configured now; otherwise grid data is
        // requested with a callback that holds this fragment.
        if (isReady) {
            setupGrid();
        } else {
            ImageGridManager.loadImageGridData(3, new ActionCallback(8, this));
        }

        searchBar.attach(view, new CallbackWithHost(16, this), null);
    }

    /**
     * Finds the first adapter position whose item equals the changed image and redraws only that
     * item; no match changes nothing.
     */
    @Override
    public final void onSelectionChanged(ColorSettings colorSettings, Set imageIdMap) {
        if (adapter != null) {
            int position = -1;
            int count = adapter.getItemCount();

            for (int i = 0; i < count; i++) {
                ColorSettings item = (ColorSettings) adapter.getCurrentList().get(i);
                if (item != null && item.equals(colorSettings)) {
                    position = i;
                    break;
                }
            }

            if (position != -1) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    public final void updateList() {
        // Before readiness the adapter keeps whatever list it last received.
        if (!isReady) {
            return;
        }

        List images = new ArrayList();
        // The query and each name are both lowercased, making the match a case-insensitive
        // substring test; an empty query keeps every image.
        String query = searchBar.getQuery().toLowerCase();

        if (filterSvg) {
            // SVG images are left out when the caller does not allow them
            Iterator iterator = RecentImagesManager.INSTANCE.getImagesSorted(filterSettings.sortOrder).iterator();

            while (iterator.hasNext()) {
                ColorSettings image = (ColorSettings) iterator.next();
                // Keeps only items whose Guava media type falls under any image type and is not
                // SVG, and then applies the name query.
                if (image.mediaType.is(MediaType.ANY_IMAGE_TYPE) &&
                        !ImageFormat.isSvgMediaType(image.mediaType) &&
                        (TextUtils.isEmpty(query) || image.getName().toLowerCase().contains(query))) {
                    images.add(image);
                }
            }
        } else {
            ArrayList sorted = RecentImagesManager.INSTANCE.getImagesSorted(filterSettings.sortOrder);

            for (Iterator iterator = sorted.iterator(); iterator.hasNext();) {
                ColorSettings image = (ColorSettings) iterator.next();

                if (TextUtils.isEmpty(query) || image.getName().toLowerCase().contains(query)) {
                    images.add(image);
                }
            }
        }

        adapter.submitList(images);
    }

    /**
     * Splits the screen width, minus padding on each side, evenly across the column count: on a
     * 1080 px screen with 6 px padding and 3 columns, each cell is (1080 - 12) / 3 = 356 px.
     */
    public final void setupGrid() {
        Resources resources = getResources();
        int padding = AndroidUtils.dimensionToPixels(resources, 2.0F);
        int spanCount = DateFormats.columnCount(filterSettings.itemSize);
        int imageSize = (resources.getDisplayMetrics().widthPixels - padding * 2) / spanCount;

        adapter.itemSize = imageSize;
        adapter.filterSettings = filterSettings;
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), spanCount));
    }

    public final void updateVisibility() {
        // Counts as loaded only when the manager has loaded and this fragment is ready.
        boolean loaded = RecentImagesManager.INSTANCE.isLoaded() && isReady;
        ArrayList images = RecentImagesManager.INSTANCE.images;

        // Only a loaded, empty recents list shows the empty label; otherwise the list stays
        // visible, the clear button shows when images exist, and the progress bar shows until
        // loaded.
        if (loaded && images.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            clearButton.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
            progressBar.setVisibility(loaded ? View.GONE : View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSelectionChanged(ArrayList images, HashSet imageIdMap) {
        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    @Override
    public final void onImagesRemoved(ArrayList images) {
        RecentImagesManager.INSTANCE.getClass();
        // The task gets its own copy, so later changes to the caller's list do not reach it.
        ArrayList imagesCopy = new ArrayList(images);

        Runnable task = new RecentsUpdateTask(1, imagesCopy);
        // The removal work is handed to the shared executor rather than done inline in the
        // callback.
        MainHandler.executor.execute(task);
    }
}
