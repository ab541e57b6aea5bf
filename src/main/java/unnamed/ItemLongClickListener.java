package unnamed;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;

/**
 * A long press on a row of the components list, by kind: 0 a folder row, 1 a component row. The
 * row's item goes to the adapter's selection listener.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final ComponentAdapter adapter;
    public final BaseViewHolder holder;

    public ItemLongClickListener(int kind, ComponentAdapter adapter, BaseViewHolder holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (position == -1) {
            return false;
        }
        Object item = adapter.getItem(position);
        if (kind == 0 ? !(item instanceof ComponentFolderItem) : !(item instanceof ComponentItem)) {
            return false;
        }
        Object listener = adapter.selectionListener;
        if (listener instanceof ActivityResultCallback) {
            ((ActivityResultCallback) listener).onActivityResult(item);
            return true;
        }
        return false;
    }
}
