package unnamed;

import android.view.View;

/**
 * The buttons of a layer row, each handing its layer and an action to the adapter's host: 0 the
 * lock button (lock or unlock), 1 the hide button (hide or show), 2 the row itself (click), 3 the
 * more button (opens the layer's menu of actions), 4 the expand button (expand or collapse).
 */
public final class LayerItemClickListener implements View.OnClickListener {
    public final LayerListAdapter adapter;
    public final LayerViewHolder holder;
    public final int kind;

    public LayerItemClickListener(LayerListAdapter adapter, LayerViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        HostHolder host = adapter.hostHolder;
        if (position == -1 || host == null) {
            return;
        }
        LayerAction action;
        switch (kind) {
            case 0:
                action = LayerAction.LOCK_UNLOCK;
                break;
            case 1:
                action = LayerAction.HIDE_SHOW;
                break;
            case 2:
                action = LayerAction.CLICK;
                break;
            case 3:
                adapter.showItemMenu(view, (ContourItem) adapter.getCurrentList().get(position));
                return;
            default:
                action = LayerAction.EXPAND_COLLAPSE;
                break;
        }
        host.handleAction(((ContourItem) adapter.getCurrentList().get(position)).contour, action);
    }
}
