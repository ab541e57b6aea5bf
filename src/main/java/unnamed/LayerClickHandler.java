package unnamed;

import android.view.View;

import java.util.List;

/**
 * The layers card's header buttons: 0 (more) opens the menu of actions of the selected layer, as
 * the more button of its row does; 1 widens or narrows the card.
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
                if (index != -1 && fragment.adapter != null) {
                    List<ContourItem> items = (List) fragment.adapter.getCurrentList();
                    fragment.adapter.showItemMenu(view, items.get(index));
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
