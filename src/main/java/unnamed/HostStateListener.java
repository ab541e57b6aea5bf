package unnamed;

public final class HostStateListener implements LifecycleListener
    {
        public final RecyclerViewAdapter host;

        public HostStateListener(RecyclerViewAdapter host)
        {
            this.host = host;
        }

        @Override
        public final void onDismissed(Context2 owner)
        {
            RecyclerViewAdapter h = this.host;
            LoadResult loadResult = h.loadResult;
            if (loadResult != null)
            {
                loadResult.cancel();
                h.loadResult = null;
            }
            h.loading = false;
            h.loadFinished = false;
        }

        @Override
        public final void onShown(Context2 owner)
        {
            host.refresh();
        }
    }
