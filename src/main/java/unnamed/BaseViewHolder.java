/*
 * A RecyclerView view holder whose final accessors return its adapter position and its binding
 * adapter position.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of the app's list adapters.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public final int adapterPosition() {
        return getAdapterPosition();
    }

    public final int getBindingPosition() {
        return getBindingAdapterPosition();
    }
}
