package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.color.ColorManager;
import com.obritra.widgets.WidgetManager;

public final class ItemTouchCallback extends DragSwipeCallback {
	public final int type;
	public final BaseListFragment owner;
	public final float scale;

	public ItemTouchCallback(PaletteListFragment owner, float scale) {
		super(3, 12);

		this.type = 0;
		this.owner = owner;
		this.scale = scale;
	}

	public ItemTouchCallback(ReorderListFragment owner, int dragDirs, float scale) {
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

	@Override
	public final int scaleScroll(int size, int delta) {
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

	@Override
	public boolean isDragOnLongPress() {
		switch (this.type) {
			case 0:
				return false;
			default:
				return super.isDragOnLongPress();
		}
	}

	@Override
	public final boolean onItemMove(RecyclerView view, BaseViewHolder from, BaseViewHolder to) {
		BaseListFragment currentOwner = this.owner;
		boolean moved = true;
		ReorderAdapter adapter;
		int position;
		switch (this.type) {
			case 0:
				int fromPos = from.adapterPosition();
				position = to.adapterPosition();
				ColorManager.INSTANCE.movePalette(fromPos, position);
				break;
			case 1:
				adapter = ((ReorderListFragment) currentOwner).reorderAdapter;
				if (adapter != null) {
					position = from.adapterPosition();
					int toPos = to.adapterPosition();
					if (position >= 0 && toPos >= 0) {
						adapter.moveEntry(toPos, position + 7000);
						adapter.targetIndex = toPos;
					}
				}

				break;
			default:
				position = from.adapterPosition();
				int targetPos = to.adapterPosition();
				LayoutEntry source = (LayoutEntry) ((WidgetLayoutChooserFragment) this.owner).adapter.listState.items.get(position);
				LayoutEntry target = (LayoutEntry) ((WidgetLayoutChooserFragment) currentOwner).adapter.listState.items.get(targetPos);
				if (source.layout != null && target.layout != null) {
					WidgetManager manager = WidgetManager.INSTANCE;
					if (manager.layouts != null) {
						manager.moveLayout(position - 1, targetPos - 1);
						break;
					}
				}

				moved = false;
				break;
		}

		return moved;
	}

	@Override
	public final void onStateChanged(BaseViewHolder viewHolder, int actionState) {
		switch (this.type) {
			case 0:
				PaletteListFragment paletteFragment = (PaletteListFragment) this.owner;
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
	public final void onItemSwiped(BaseViewHolder viewHolder) {
		switch (this.type) {
			case 0:
				int position = viewHolder.adapterPosition();
				if (position != -1) {
					PaletteListFragment fragment = (PaletteListFragment) this.owner;
					ColorManager.INSTANCE.deletePaletteAt(position);
					fragment.resetPalettes();
				}

				return;
		}
	}
}
