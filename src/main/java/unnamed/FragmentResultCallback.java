/*
 * Delivers asynchronous results into an ImageGalleryFragment, with kind picking how the value is
 * read. Kind 0 takes FilterSettings for the grid. Any other kind takes a list of buckets and
 * rebuilds the fragment's tab source, then refreshes the tabs.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class FragmentResultCallback implements ValueReceiver
{
	public final int kind;
	public final ImageGalleryFragment fragment;

	public FragmentResultCallback(ImageGalleryFragment imageGalleryFragment, int i)
	{
		this.kind = i;
		this.fragment = imageGalleryFragment;
	}

	@Override
	public final void accept(Object obj)
	{
		switch (kind) {
			case 0:
				final ImageGalleryFragment imageGalleryFragment = this.fragment;
				imageGalleryFragment.gridOptions = (FilterSettings) obj;
				imageGalleryFragment.gridConfigured = true;
				// The grid replaces the progress bar only once the adapter is loading or already
				// holds items; otherwise the spinner stays up.
				if (imageGalleryFragment.adapter.loading || !imageGalleryFragment.adapter.items.isEmpty()) {
					imageGalleryFragment.progressBar.setVisibility(View.GONE);
					imageGalleryFragment.recyclerView.setVisibility(View.VISIBLE);
				}
				imageGalleryFragment.setupGrid();
				return;
			default:

				List list = (List) obj;
				final ImageGalleryFragment imageGalleryFragment2 = this.fragment;
				imageGalleryFragment2.tabsPending = true;
				imageGalleryFragment2.bucketList.clear();
				// An entry with null fields always comes first, ahead of the loaded buckets, so a
				// list of 3 buckets yields 4 tabs.
				imageGalleryFragment2.bucketList.add(new FileInfo(null, null));
				imageGalleryFragment2.bucketList.addAll(list);
				imageGalleryFragment2.updateTabs();
				return;
		}

	}
}
