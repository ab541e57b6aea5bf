/*
 * Ties an adapter's loading to a lifecycle: stopping cancels any pending load and clears its
 * flags, and starting asks the adapter to refresh.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class HostStateListener implements DefaultLifecycleObserver
    {
        public final RecyclerViewAdapter host;

        public HostStateListener(RecyclerViewAdapter host)
        {
            this.host = host;
        }

        @Override
        public final void onStop(LifecycleOwner owner)
        {
            RecyclerViewAdapter h = this.host;
            LoadResult loadResult = h.loadResult;
            // Cancels before dropping the reference, so a running load is stopped rather than left
            // running; both flags reset either way.
            if (loadResult != null)
            {
                loadResult.cancel();
                h.loadResult = null;
            }
            h.loading = false;
            h.loadFinished = false;
        }

        @Override
        public final void onStart(LifecycleOwner owner)
        {
            host.refresh();
        }
    }
