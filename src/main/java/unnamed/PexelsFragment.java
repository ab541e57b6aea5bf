/*
 * Shows a paged, staggered grid of photos from a PexelsPhotoAdapter inside the image picker, with
 * a progress bar, an error panel with a retry button, and a search bar. onCreate builds the
 * adapter and registers this fragment as its callbacks. onViewCreated binds the views, sizes the
 * grid columns and page from the screen, and wires retry and search to the adapter. The adapter
 * then reports load start, finish and failure back here, and those callbacks change views only
 * while the lifecycle is at least STARTED.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.platform.AndroidUtils;
import com.obritra.platform.NetworkManager;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PexelsFragment extends AppFragment implements AdapterCallbacks
        , PlaybackCallbacks {
    public PexelsPhotoAdapter adapter;
    public ImagePickerActivity activity;

    public ContentLoadingProgressBar progressBar;
    public View errorContainer;
    public Button retryButton;
    public TextView errorLabel;
    public SearchBar insetsHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        insetsHelper = new SearchBar();
        activity = (ImagePickerActivity)requireActivity();
        PexelsPhotoAdapter adapter = new PexelsPhotoAdapter(getLifecycle());
        adapter.pickerActivity = activity;
        adapter.inflater = LayoutInflater.from(activity);
        adapter.query = "";
        this.adapter = adapter;
        adapter.hostActivity = this.activity;
        // Registers this fragment for the adapter's load and selection callbacks, which the
        // methods below handle.
        adapter.callbacks = this;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Passes false so the inflater does not add the view to container, because the fragment
        // framework attaches it itself.
        return inflater.inflate(R.layout.fragment_pexels, container, false);
    }

    @Override
    public final void onLoadFailed() {
        // Ignores failures while the lifecycle is below STARTED, the same guard that onLoadStarted
        // and onLoadFinished apply.
        if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        NetworkManager networkManager = NetworkManager.instance;

        // connection type 2 stands for "no network connection"
        boolean hasNetws = networkManager.connectionType
                != 2;
        TextView label = this.errorLabel;
        // Offers retry only when a connection exists. Without one, the retry button is hidden and
        // the no-network text is shown.
        if (hasNetws) {
            label.setText(R.string.failed_to_load);
            retryButton.setVisibility(View.VISIBLE);
        } else {
            label.setText(R.string.no_network_connection);
            retryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoadFinished() {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            progressBar.setVisibility(View.GONE);
            errorContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.progress);
        errorContainer = view.findViewById(R.id.error_container);
        this.retryButton =
                view.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(
                __ -> this.adapter.refresh());
        this.errorLabel = view.findViewById(R.id.label_error);

        Resources resources = this.getResources();
        int itemSpacing = AndroidUtils.dimensionToPixels(resources, 8.0F);
        int listPadding = AndroidUtils.dimensionToPixels(resources, 8.0F);
        int minImageWidth = resources
                .getDimensionPixelSize(R.dimen.image_grid_min_span_width);

        DisplayMetrics screenMetrics = resources.getDisplayMetrics();
        // Fits as many columns as possible, each at least the minimum width plus padding. With a
        // 1080 px screen, 21 px padding and a 300 px minimum, (1080-21)/321 = 3.3, which floors to
        // 3 columns, each estimated at 1080/3 = 360 px.
        int maxSpanCount = (int) Math.floor((double) (screenMetrics.widthPixels - listPadding)
                / (minImageWidth + listPadding));
        int estimatedImageWidth = screenMetrics.widthPixels / maxSpanCount;

        PexelsPhotoAdapter adapter = this.adapter;
        adapter.imageWidth = estimatedImageWidth;

        int imagesPerHeight = (int) Math
                .ceil(resources.getDisplayMetrics().heightPixels * 1.5 / estimatedImageWidth * maxSpanCount);
        // Clamps the page size to the range 1 to 80, so the example's 27 is kept unchanged.
        int newPageSize = Math.min(Math.max(Math.max(imagesPerHeight, 1), 1), 80);

        adapter.pageSize = newPageSize;

        RecyclerView recyclerView = view.findViewById(R.id.image_list);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(maxSpanCount, StaggeredGridLayoutManager.VERTICAL));

        recyclerView.addItemDecoration(new SpacingItemDecoration(listPadding, itemSpacing, 0));

        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(this.adapter);

        // Routes queries typed in the search bar to adapter.search.
        this.insetsHelper.attach(view, this.adapter::search, null);
    }

    @Override
    public final void onImagesRemoved(ArrayList removed) {
    }

    @Override
    public final void onSelectionChanged(ArrayList toUpdate, HashSet toRemove) {
        PexelsPhotoAdapter adapter = this.adapter;
        if (adapter != null) {
            int length = adapter.items.size();
            // Passes the adapter's current item count, so the change covers the whole list rather
            // than only the changed entries.
            adapter.notifyItemsChanged(length);
        }
    }

    @Override
    public final void onSelectionChanged(ColorSettings media, Set selectedMediaList) {
        PexelsPhotoAdapter adapter = this.adapter;
        if (adapter != null) {
            // Forwards the selection to the adapter; the null check covers calls that arrive
            // before onCreate has set it.
            adapter.onSelectionChanged(media, selectedMediaList);
        }
    }

    @Override
    public final void onLoadStarted() {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            progressBar.setVisibility(View.VISIBLE);
            errorContainer.setVisibility(View.GONE);
        }
    }
}
