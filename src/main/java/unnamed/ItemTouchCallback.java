/*
 * One drag-and-swipe callback for three RecyclerView screens, picked by the constructor and kept
 * in type: 0 for the palette list, 1 for the reorder list, 2 for the widget layout chooser. Each
 * method switches on type and casts owner back to the matching fragment, so type and owner must
 * always agree. Drags move entries through ColorManager, the reorder adapter or WidgetManager;
 * only the palette list accepts swipes, which delete a palette.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.color.ColorManager;
import com.obritra.widgets.WidgetManager;

public final class ItemTouchCallback extends ItemTouchHelper.SimpleCallback {
	public final int type;
	public final Fragment owner;
	public final float scale;

	public ItemTouchCallback(PaletteListFragment owner, float scale) {
		// Drag flags 3 are up and down (1|2) and swipe flags 12 are left and right (4|8) in
		// ItemTouchHelper's constants.
		super(3, 12);

		this.type = 0;
		this.owner = owner;
		this.scale = scale;
	}

	public ItemTouchCallback(ReorderListFragment owner, int dragDirs, float scale) {
		// The caller picks the drag directions; swiping is off.
		super(dragDirs, 0);

		this.type = 1;
		this.owner = owner;
		this.scale = scale;
	}

	public ItemTouchCallback(WidgetLayoutChooserFragment owner, float scale) {
		super(3, 0);

		this.type = 2;
		this.owner = owner;
		this.scale = scale;
	}

	/**
	 * Every type uses the same curve: speed grows with the square root of how far the item is out
	 * of bounds relative to size, times scale, keeping delta's sign. Example: delta 25, size 100,
	 * scale 40 gives sqrt(0.25) * 40 = 20.
	 */
	@Override
	public final int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int size, int delta, int totalSize, long msSinceStartScroll) {
		float magnitude;
		float sign;
		switch (this.type) {
			case 0:
				magnitude = (float) Math.pow((double) Math.abs(delta) / size, 0.5D) * scale;
				sign = Math.signum(delta);
				break;
			case 1:
				magnitude = (float) Math.pow((double) Math.abs(delta) / size, 0.5D) * scale;
				sign = Math.signum(delta);
				break;
			default:
				magnitude = (float) Math.pow((double) Math.abs(delta) / size, 0.5D) * scale;
				sign = Math.signum(delta);
				break;
		}

		return (int) (magnitude * sign);
	}

	/**
	 * The palette list turns off long-press drags; the other screens keep the default.
	 */
	@Override
	public boolean isLongPressDragEnabled() {
		switch (this.type) {
			case 0:
				return false;
			default:
				return super.isLongPressDragEnabled();
		}
	}

	/**
	 * Returning true tells ItemTouchHelper the item moved; false leaves it in place.
	 */
	@Override
	public final boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
		Fragment currentOwner = this.owner;
		boolean moved = true;
		ReorderAdapter adapter;
		int position;
		switch (this.type) {
			case 0:
				int fromPos = from.getAdapterPosition();
				position = to.getAdapterPosition();
				ColorManager.INSTANCE.movePalette(fromPos, position);
				break;
			case 1:
				adapter = ((ReorderListFragment) currentOwner).reorderAdapter;
				if (adapter != null) {
					position = from.getAdapterPosition();
					int toPos = to.getAdapterPosition();
					// A position of -1 means the holder is no longer bound, so the move waits
					// until both positions are valid.
					if (position >= 0 && toPos >= 0) {
						adapter.moveEntry(toPos, position);
						// targetIndex keeps the latest drop target.
						adapter.targetIndex = toPos;
					}
				}

				break;
			default:
				position = from.getAdapterPosition();
				int targetPos = to.getAdapterPosition();
				ChoiceItem source = (ChoiceItem) ((WidgetLayoutChooserFragment) this.owner).adapter.getCurrentList().get(position);
				ChoiceItem target = (ChoiceItem) ((WidgetLayoutChooserFragment) currentOwner).adapter.getCurrentList().get(targetPos);
				// Only rows that both have a group may swap, and only while WidgetManager has a
				// current value; its layout indices are the adapter positions minus one.
				if (source.group != null && target.group != null) {
					WidgetManager manager = WidgetManager.instance;
					if (manager.current != null) {
						manager.moveLayout(position - 1, targetPos - 1);
						break;
					}
				}

				// Reached when either row has no group or no current value is set, so the move is
				// reported as refused.
				moved = false;
				break;
		}

		return moved;
	}

	@Override
	public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		switch (this.type) {
			case 0:
				PaletteListFragment paletteFragment = (PaletteListFragment) this.owner;
				// State 2 is dragging and 0 is idle; a finished drag resets the palettes once,
				// then the flag clears.
				if (actionState != 0) {
					if (actionState == 2) {
						paletteFragment.animateChanges = true;
					}
				} else {
					if (paletteFragment.animateChanges) {
						paletteFragment.resetPalettes();
					}

					paletteFragment.animateChanges = false;
				}
				break;
			case 1:
				ReorderListFragment listFragment = (ReorderListFragment) this.owner;
				// The reorder list marks dragging and sends event 17 at drag start, and event 18
				// once idle again.
				if (actionState != 0) {
					if (actionState == 2) {
						listFragment.dragging = true;
						listFragment.hostActivity().dispatchEvent(17);
					}
				} else {
					listFragment.hostActivity().dispatchEvent(18);
					listFragment.dragging = false;
				}
		}

	}

	@Override
	public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		// Only the palette list is swipeable; a position of -1 means the holder is gone, so
		// nothing is deleted.
		switch (this.type) {
			case 0:
				int position = viewHolder.getAdapterPosition();
				if (position != -1) {
					PaletteListFragment fragment = (PaletteListFragment) this.owner;
					ColorManager.INSTANCE.deletePaletteAt(position);
					fragment.resetPalettes();
				}

				return;
		}
	}
}
