package unnamed;

import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.PopupMenu;

import java.util.List;

/**
 * Holds a target for its users. Built on a window's decor view it is the view the insets
 * controllers work on. kind 3 runs the action of the ChoiceOption whose index is the chosen menu
 * item's id.
 */
public final class CacheHolder implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final Object target;
    public final View view;

    public CacheHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.view = null;
    }

    public CacheHolder(View view) {
        this.kind = -1;
        this.target = view;
        this.view = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 3:
                ((ChoiceOption) ((List) this.target).get(item.getItemId())).action.run();
                return true;
        }
        return false;
    }
}
