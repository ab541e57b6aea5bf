/*
 * Shows the local image files of the picker as a grid, filtered by a search query. onCreate builds
 * the adapter and the search bar. onViewCreated binds the views and either sizes the grid or first
 * requests grid data. Each onResume reloads through loadImages, which shows the progress bar and
 * runs a LocalLoadTask on the background executor. updateVisibility then switches between
 * progress, list and empty label, and rebuilds the items from files through refreshItemList. The
 * viewCreated and loadPending flags gate both steps, and loadImages clears loadPending.
 */
package unnamed;

import com.google.common.net.MediaType;
import androidx.recyclerview.widget.DefaultItemAnimator;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.data.store.ImageGridManager;
import com.obritra.files.FileUtils;
import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.imagepicker.local.LocalMediaHelper;
import com.obritra.media.ImageFormat;
import com.obritra.platform.AndroidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalImagesFragment extends AppFragment implements AdapterCallbacks, ImageListChangeListener
{

    /**
     * Passed to the adapter only in onCreate, so it must be set before then; a later assignment
     * does not reach the adapter.
     */
    public ImagePickerActivity pickerActivity;
    public ImageListAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyLabel;
    public ContentLoadingProgressBar progressBar;
    public FilterSettings filterSettings;
    public SearchBar searchBar;
    public boolean viewCreated;
    public boolean loadPending;
    /**
     * The unfiltered source of the grid: refreshItemList reads it on each refresh, and the empty
     * check in updateVisibility uses it.
     */
    public final ArrayList files = new ArrayList();

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        searchBar = new SearchBar();
        adapter = new ImageListAdapter((ImagePickerActivity)getActivity(), 0);
        adapter.pickerActivity = pickerActivity;
    }

    @Override
    public final android.view.View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup)
    {
        return layoutinflater.inflate(org.picquantmedia.grafika.R.layout.fragment_local_images, viewgroup, false);
    }

    @Override
    public final List getImages()
    {
        return adapter.getCurrentList();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Runs on every resume, but loadImages does nothing until viewCreated is true.
        loadImages();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        progressBar = (ContentLoadingProgressBar)view.findViewById(org.picquantmedia.grafika.R.id.progress);
        emptyLabel = view.findViewById(org.picquantmedia.grafika.R.id.label_empty_content);
        recyclerView = (RecyclerView)view.findViewById(org.picquantmedia.grafika.R.id.image_list);
        recyclerView.setAdapter(adapter);
        DefaultItemAnimator itemanimator = new DefaultItemAnimator();
        itemanimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemanimator);
        view.findViewById(org.picquantmedia.grafika.R.id.btn_grid_options).setOnClickListener(new ClickActionDispatcher(11, this));
        // When viewCreated is already set, the grid is sized at once; otherwise grid data is
        // requested and the mode-0 GridDataCallback receives it.
        if(viewCreated)
            configureGrid();
        else
            ImageGridManager.loadImageGridData(2, new GridDataCallback(this, 0));
        searchBar.attach(view, new CallbackWithHost(12, this), null);
    }

    @Override
    public final void onSelectionChanged(ArrayList arraylist, HashSet hashset)
    {
        // Rebinds every row instead of finding the changed ones; the null check covers calls that
        // arrive before onCreate has built the adapter.
        if(adapter != null)
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Override
    public final void onImagesRemoved(ArrayList arraylist)
    {
        DeferredAction delayedaction = new DeferredAction(24, this);
        int i = LocalMediaHelper.DEFAULT_MODE;
        ArrayList arraylist1 = new ArrayList();
        int j = arraylist.size();
        for(int k = 0; k < j; k++)
        {
            ColorSettings colorsettings = (ColorSettings)arraylist.get(k);
            // Only LocalImageItem entries with a non-null file yield a path. For example, three
            // removed items where one is of another type send two paths to the executor.
            if(colorsettings instanceof LocalImageItem)
            {
                File file = ((LocalImageItem)colorsettings).file;
                if(file != null)
                    arraylist1.add(file.getAbsolutePath());
            }
        }

        // With no paths, the follow-up action is posted straight to the main thread; otherwise it
        // goes with the paths to the background task.
        if(arraylist1.isEmpty())
            MainHandler.handler.post(delayedaction);
        else
            MainHandler.executor.execute(new SwitchRunnable(14, arraylist1, delayedaction));
    }

    @Override
    public final void onSelectionChanged(ColorSettings colorsettings, Set set)
    {
        if(adapter != null)
        {
            int i = -1;
            // A linear scan that stops at the first item equal to the changed one; when none
            // matches, no row is notified.
            for(int j = 0; j < adapter.getItemCount(); j++)
            {
                LocalImageItem item = (LocalImageItem)adapter.getCurrentList().get(j);
                if(item != null && item.equals(colorsettings))
                {
                    i = j;
                    break;
                }
            }

            if(i != -1)
                adapter.notifyItemChanged(i);
        }
    }

    public final void loadImages()
    {
        if(viewCreated)
        {
            loadPending = false;
            // 0 is View.VISIBLE and 8 is View.GONE, so the list and progress bar show while the
            // empty label stays hidden during loading.
            recyclerView.setVisibility(0);
            emptyLabel.setVisibility(8);
            progressBar.setVisibility(0);
            int i = filterSettings.sortOrder;
            GridDataCallback griddatacallback = new GridDataCallback(this, 1);
            int j = LocalMediaHelper.DEFAULT_MODE;
            // The files of media type j load on the executor and the result arrives through the
            // mode-1 GridDataCallback.
            MainHandler.executor.execute(new LocalLoadTask(j, griddatacallback));
        }
    }

    public final void updateVisibility()
    {
        if(!viewCreated || !loadPending)
            return;
        // Emptiness is judged on the unfiltered files, so a query that matches nothing shows an
        // empty list rather than the empty label.
        boolean flag = files.isEmpty();
        progressBar.setVisibility(8);
        recyclerView.setVisibility(flag ? 8 : 0);
        emptyLabel.setVisibility(flag ? 0 : 8);
        refreshItemList();
        return;
    }

    public final void configureGrid()
    {
        Resources resources = getResources();
        int i = AndroidUtils.dimensionToPixels(resources, 2.0F);
        int k = DateFormats.columnCount(filterSettings.itemSize);
        int j = resources.getDisplayMetrics().widthPixels;
        // Worked example: a 1080-pixel width, 5-pixel spacing and 3 columns give (1080 - 10) / 3 =
        // 356 after integer division; a k of 0 would throw ArithmeticException.
        int l = j;
        // cell width after subtracting the spacing on both sides
        i = (l - i * 2) / k;
        adapter.itemSize = i;
        adapter.filterSettings = filterSettings;
        // A new GridLayoutManager replaces any previous one, so calling this again re-applies the
        // column count.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), k));
    }

    public final void refreshItemList()
    {
        ArrayList arraylist = new ArrayList();
        String s = searchBar.getQuery();
        ArrayList arraylist1 = files;
        int k = arraylist1.size();
        for(int i = 0; i < k; i++)
        {
            File file = (File)arraylist1.get(i);
            // An empty or null query keeps every file. Otherwise the lowercased file name must
            // contain the lowercased query.
            if(!TextUtils.isEmpty(s) && !file.getName().toLowerCase().contains(s.toLowerCase()))
                continue;
            LocalImageItem item = new LocalImageItem();
            Uri uri = Uri.fromFile(file);
            item.file = file;
            int j = ImageFormat.getFormatFromFileExtension(FileUtils.getFileExtension(file));
            // An extension the format table does not know gives -1, and such files fall back to
            // the generic image media type.
            item.mediaType = j != -1 ? ImageFormat.getMediaType(j) : MediaType.ANY_IMAGE_TYPE;
            item.source = "local";
            item.description = file.getName();
            item.uri = uri;
            item.contentUri = uri;
            item.size = file.length();
            // java.io.File exposes no creation time, so the modification time fills both date
            // fields; a missing file gives 0 here and 0 for the length above.
            item.dateAdded = file.lastModified();
            item.dateModified = file.lastModified();
            arraylist.add(item);
        }

        adapter.submitList(arraylist);
    }
}
