package unnamed;

import android.view.View;

/**
 * A shadow row's buttons: kind 0 (the card) selects the shadow; kind 1 (delete) and kind 2
 * (duplicate) are handed to the list's owner, when it takes them, as {kind, shadow}.
 */
public final class ShadowClickListener implements View.OnClickListener {
    public final ControlAdapter2 adapter;
    public final ShadowViewHolder holder;
    public final int kind;

    public ShadowClickListener(ControlAdapter2 adapter, ShadowViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        int position = this.holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        ShadowItem item = (ShadowItem) this.adapter.getItem(position);
        if (this.kind == 0) {
            this.adapter.selectedId = item.id;
            this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount());
        } else if (this.adapter.controlClickListener instanceof ValueReceiver) {
            ((ValueReceiver) this.adapter.controlClickListener).accept(new Object[]{this.kind, item});
        }
    }
}
