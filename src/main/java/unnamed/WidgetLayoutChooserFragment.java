/*
 * Compact sheet listing the layouts of the current widget instance so one can be picked. It adds
 * itself to WidgetManager's listeners in onCreate and removes itself in onDestroy. It rebuilds the
 * adapter's choices from the manager's current instance when the view is created and again on
 * start and stop. The list supports swipe gestures through an ItemTouchHelper and shows no change
 * animations.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.platform.AndroidUtils;
import com.obritra.widgets.WidgetManager;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;

public class WidgetLayoutChooserFragment extends PanelSheetFragment implements EditorCallbacks {
	public WidgetChooserAdapter adapter;

	@Override public final int getTheme() {
		return R.style.BottomSheetDialog_Compact;
	}

	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adapter = new WidgetChooserAdapter(new EqualityChecker(24));
		adapter.callbacks = this;
		adapter.inflater = LayoutInflater.from(getContext());
		// Registration happens before any view exists and is undone only in onDestroy.
		WidgetManager.instance.listeners.add(this);
	}

	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_widget_layout_chooser, container, false);
	}

	@Override public final void onViewCreated(View view, Bundle savedInstanceState) {
		DefaultItemAnimator animator = new DefaultItemAnimator();
		animator.setSupportsChangeAnimations(false);

		RecyclerView list = view.findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setItemAnimator(animator);

		// Five units converted to pixels become the swipe threshold given to the touch callback.
		float swipeThreshold = AndroidUtils.dimensionToPixelsFloat(getResources(), 5);
		new ItemTouchHelper(new ItemTouchCallback(this, swipeThreshold)).attachToRecyclerView(list);

		// Fills the list now that the adapter is attached. refresh leaves it unchanged when no
		// widget is current.
		refresh();
	}

	@Override public final void onStart() {
		super.onStart();
		refresh();
	}

	private void refresh() {
		WidgetManager widgetManager = WidgetManager.instance;
		WidgetInstance instance = widgetManager.current;
		// Without an adapter or a current instance, the previous list stays as it was.
		if (adapter == null || instance == null) return;
		// The first entry stands for "no layout"
		ArrayList<ChoiceItem> choiceItems = new ArrayList<>();
		choiceItems.add(new ChoiceItem(false, null));
		ArrayList<ItemGroup> layouts = instance.items;
		for (int ind = 0; ind < layouts.size(); ++ind) {
			// Row indices are shifted by one: with position 1 and three layouts, the third entry
			// of choiceItems is selected. An out-of-range position leaves every entry unselected,
			// including the first.
			boolean selected = instance.position == ind;
			choiceItems.add(new ChoiceItem(selected, layouts.get(ind)));
		}
		adapter.setItems(choiceItems);
	}

	@Override public final void onStop() {
		super.onStop();
		// Stopping also rebuilds the list, so it reflects the manager's state at that moment.
		refresh();
	}

	@Override public final void onDestroy() {
		super.onDestroy();

		WidgetManager.instance.listeners.remove(this);
	}
}
