package unnamed;

import android.view.View;

import java.util.List;

/**
 * The layers card's header buttons: 0 (more) opens the actions of the selected layer, as a long
 * press on its row does; 1 widens or narrows the card.
 */
public final class LayerClickHandler implements View.OnClickListener {
    public final LayersFragment fragment;
    public final int kind;

    public LayerClickHandler(LayersFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        LayersFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                int index = fragment.indexOfLayer(fragment.selectedLayerId);
                HostHolder host = fragment.adapter != null ? fragment.adapter.hostHolder : null;
                if (index != -1 && host != null) {
                    List<ContourItem> items = (List) fragment.adapter.getCurrentList();
                    host.handleAction(items.get(index).contour, LayerAction.LONG_CLICK);
                }
                return;
            }
            default:
                fragment.expandButton.setActivated(!fragment.expandButton.isActivated());
                fragment.refreshItems();
                return;
        }
    }
}
