/*
 * Sheet fragment that lists arrangement items and marks the one whose id matches selectedId. The
 * caller sets items, selectedId, imageLoader and listener before onCreate runs, because onCreate
 * copies them into a new adapter. onViewCreated then attaches that adapter to the list, shows the
 * empty text if there are no items, and schedules a task for after the view is laid out.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.UUID;

public class ArrangementItemChooserFragment extends PanelSheetFragment {
	public ArrangementChooserAdapter adapter;
	public Listener listener;
	public UUID selectedId;
	public final ArrayList<ArrangementItem> items = new ArrayList<>();
	public ImageLoader imageLoader;

	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adapter = new ArrangementChooserAdapter(requireContext());
		adapter.items.clear();
		if (items != null) {
			adapter.items.addAll(items);
		}
		adapter.imageLoader = imageLoader;
		adapter.notifyDataSetChanged();

		// Refresh both the previously and the newly selected rows
		UUID previousId = adapter.selectedId;
		adapter.selectedId = selectedId;
		int previousIndex = adapter.indexOfId(previousId);
		int newIndex = adapter.indexOfId(selectedId);
		if (previousIndex != -1) {
			adapter.notifyItemChanged(previousIndex);
		}
		if (newIndex != -1) {
			adapter.notifyItemChanged(newIndex);
		}
		// The callback is attached only after the data and selection are in place.
		adapter.callback = new CallbackWithHost(1, this);
	}

	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_arrangement_item_chooser, container, false);
	}

	@Override public final void onViewCreated(View view, Bundle savedInstanceState) {
		Context context = getContext();
		if (context == null) return;

		DefaultItemAnimator animator = new DefaultItemAnimator();
		// With change animations off, notifyItemChanged rebinds a row in place and does not
		// cross-fade it.
		animator.setSupportsChangeAnimations(false);

		TextView emptyText = view.findViewById(R.id.empty_text);
		// The empty text is shown only when the adapter holds zero items.
		emptyText.setVisibility(adapter.items.size() != 0 ? View.GONE : View.VISIBLE);

		SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(AndroidUtils.dimensionToPixels(context.getResources(), 8));

		RecyclerView list = view.findViewById(R.id.list_items);
		list.addItemDecoration(spacingItemDecoration);
		list.setItemAnimator(animator);
		list.setAdapter(adapter);

		// The task receives the view, the spacing decoration and the list, and runs once the view
		// has its size.
		AndroidUtils.runWhenLaidOut(view, new SessionTask(this, view, spacingItemDecoration, list, 0));
	}
}
