package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Kind 0: compares the home screen's recent projects (ProjectAdapter.items) with the new list. The
 * same project has the same id; its row is unchanged while name, time and state are.
 */
public final class ListDiffCallback extends DiffUtil.Callback {
    public final ProjectAdapter adapter;
    public final List next;
    public final int kind;

    public ListDiffCallback(ProjectAdapter adapter, List next, int kind) {
        this.adapter = adapter;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public final int getOldListSize() {
        return adapter.items.size();
    }

    @Override
    public final int getNewListSize() {
        return next.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        return TextUtils.equals(((ProjectInfo) adapter.items.get(oldPosition)).id, ((ProjectInfo) next.get(newPosition)).id);
    }

    @Override
    public final boolean areContentsTheSame(int oldPosition, int newPosition) {
        ProjectInfo a = (ProjectInfo) adapter.items.get(oldPosition);
        ProjectInfo b = (ProjectInfo) next.get(newPosition);
        return TextUtils.equals(a.name, b.name) && a.timestamp == b.timestamp && a.state == b.state;
    }
}
