package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

/**
 * Compares the rows shown by the projects adapter with the new rows. A row is the same item when
 * its key (view mode, folder or project, id) is the same, and has the same contents when what it
 * shows is unchanged.
 */
public final class DiffTask extends DiffUtil.Callback {
    public final ProjectsAdapter adapter;
    public final List next;
    public final int kind;

    public DiffTask(ProjectsAdapter adapter, List next, int kind) {
        this.adapter = adapter;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public final int getOldListSize() {
        return adapter.displayItems.size();
    }

    @Override
    public final int getNewListSize() {
        return next.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        return ((ProjectKey) adapter.displayItems.get(oldPosition)).toKey().equals(((ProjectKey) next.get(newPosition)).toKey());
    }

    @Override
    public final boolean areContentsTheSame(int oldPosition, int newPosition) {
        ProjectKey before = (ProjectKey) adapter.displayItems.get(oldPosition);
        ProjectKey after = (ProjectKey) next.get(newPosition);
        if (before.kind == 0) {
            return Objects.equals(before.folder, after.folder) && Objects.equals(before.owner, after.owner);
        }
        ProjectInfo a = before.project;
        ProjectInfo b = after.project;
        if (a == null || b == null) {
            return a == b;
        }
        return TextUtils.equals(a.name, b.name) && a.timestamp == b.timestamp && a.state == b.state && a.size == b.size;
    }
}
