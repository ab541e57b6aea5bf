/*
 * Shows quick actions as a list of inflated MaterialButtons, one per holder. Each holder remembers
 * the QuickAction it was last bound to, so the click listener set once at creation can pass that
 * action to listener. Lists arrive through submitActions and are diffed by whichever ItemCallback
 * the constructor is given.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import org.picquantmedia.grafika.R;

/**
 * The home screen's row of quick actions, one button each; listener gets the QuickAction clicked.
 */
public final class QuickActionAdapter extends ListAdapter<QuickAction, QuickActionAdapter.ActionHolder> {
    /**
     * Items and contents count as equal only when they are the same object, so a new but equal
     * QuickAction instance is diffed as a removal plus an insertion.
     */
    public static final DiffUtil.ItemCallback<QuickAction> ITEM_CALLBACK = new DiffUtil.ItemCallback<QuickAction>() {
        @Override
        public boolean areItemsTheSame(QuickAction oldItem, QuickAction newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(QuickAction oldItem, QuickAction newItem) {
            return oldItem == newItem;
        }
    };

    public ValueReceiver listener;

    public QuickActionAdapter(DiffUtil.ItemCallback<QuickAction> callback) {
        super(callback);
    }

    public static final class ActionHolder extends BaseViewHolder {
        public final MaterialButton button;
        public QuickAction action;

        public ActionHolder(MaterialButton button) {
            super(button);
            this.button = button;
        }
    }

    public final void submitActions(List actions) {
        submitList(actions);
    }

    @Override
    public final ActionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; the layout's root
        // must be a MaterialButton or this cast fails.
        MaterialButton button = (MaterialButton) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_action, parent, false);
        ActionHolder holder = new ActionHolder(button);
        // The listener reads holder.action at click time instead of capturing an item, so a
        // recycled holder reports its latest bind; a click before any bind, or with no listener
        // set, does nothing.
        button.setOnClickListener(v -> {
            if (holder.action != null && listener != null) {
                listener.accept(holder.action);
            }
        });
        return holder;
    }

    @Override
    public final void onBindViewHolder(ActionHolder holder, int position) {
        QuickAction action = getItem(position);
        // Stored so the click listener created in onCreateViewHolder reports this item after the
        // holder is recycled.
        holder.action = action;
        holder.button.setIconResource(action.iconRes);
        holder.button.setText(action.titleRes);
    }
}
