/*
 * Displays integer tag ids as Material chips, with labels from FontConstants.tagLabelRes.
 * submitList replaces the whole list and redraws every row. Each bound chip captures its own tag
 * and forwards a tap to onTagClick.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;

/**
 * The font chooser's active tags, one chip each; tapping a chip hands its tag to onTagClick.
 */
public final class TagsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final Context context;
    public final ArrayList<Integer> tags = new ArrayList<>();
    public ValueReceiver onTagClick;

    public TagsAdapter(Context context) {
        this.context = context;
    }

    /** Shows the tags, then runs done. */
    public final void submitList(List<Integer> list, Runnable done) {
        // The entries are copied into tags, so later changes to the caller's list only show after
        // the next submitList.
        tags.clear();
        tags.addAll(list);
        notifyDataSetChanged();
        // done runs synchronously right after the notify, before the RecyclerView has rebound any
        // rows.
        done.run();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Chip chip = new Chip(parent.getContext());
        chip.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(chip);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        Chip chip = (Chip) holder.itemView;
        int tag = tags.get(position);
        chip.setText(context.getString(FontConstants.tagLabelRes(tag)));
        // onTagClick is read when the chip is tapped, not when it is bound, so a listener set
        // later still reaches chips already on screen.
        chip.setOnClickListener(view -> {
            if (onTagClick != null) {
                onTagClick.accept(tag);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return tags.size();
    }
}
