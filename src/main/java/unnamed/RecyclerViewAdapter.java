package unnamed;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A list that loads its items a page at a time: the next page is asked for when the last item is
 * bound, and each page that arrives is appended. A page shorter than pageSize is the last one. The
 * load runs while the owner's lifecycle is started; stopping cancels it, starting again resumes.
 */
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final ArrayList items = new ArrayList();
    public int pageSize = 30;
    public boolean reachedEnd;
    public boolean loading;
    /** The last load failed; no more pages are asked for until refresh(). */
    public boolean loadFinished;
    public LoadResult loadResult;
    /** Counts the loads begun; a page that arrives for an earlier one is left behind. */
    public int loadNumber;
    public PlaybackCallbacks callbacks;

    public RecyclerViewAdapter(Lifecycle lifecycle) {
        lifecycle.addObserver(new HostStateListener(this));
    }

    /** Starts the load of page number page; the page comes back through setItems. */
    public abstract LoadResult loadPage(int page);

    public abstract BaseViewHolder createItem(ViewGroup parent, int viewType);

    public void bindItem(BaseViewHolder holder, int position) {
        if (position == items.size() - 1) {
            loadNextPage();
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final void loadNextPage() {
        if (loading || reachedEnd || loadFinished) {
            return;
        }
        loading = true;
        loadNumber++;
        if (callbacks != null) {
            callbacks.onLoadStarted();
        }
        loadResult = loadPage(items.size() / Math.max(pageSize, 1));
    }

    /** A page has arrived, or null when its load failed. */
    public void setItems(List list) {
        loading = false;
        loadResult = null;
        if (list == null) {
            loadFinished = true;
            if (callbacks != null) {
                callbacks.onLoadFailed();
            }
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
        if (list.size() < pageSize) {
            reachedEnd = true;
        }
        if (callbacks != null) {
            callbacks.onLoadFinished();
        }
    }

    /** Loads the first page when nothing is shown yet, or again after a failed load. */
    public void refresh() {
        if (loading) {
            return;
        }
        if (items.isEmpty() || loadFinished) {
            loadFinished = false;
            loadNextPage();
        }
    }

    /** Drops what is shown and loads from the first page. */
    public final void reload() {
        if (loadResult != null) {
            loadResult.cancel();
            loadResult = null;
        }
        loading = false;
        loadFinished = false;
        reachedEnd = false;
        items.clear();
        notifyDataSetChanged();
        loadNextPage();
    }

    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public final void notifyItemsChanged(int count) {
        notifyItemRangeChanged(0, count);
    }

    public void onSelectionChanged(ArrayList images, HashSet selected) {
        notifyItemsChanged(items.size());
    }
}
