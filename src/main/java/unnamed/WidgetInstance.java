package unnamed;

import java.util.ArrayList;

/**
 * A list of states with one of them current: the widget layouts with the selected one, or an
 * undo history whose current entry moves back and forth. Pushing drops the entries after the
 * current one, so redo ends where a new state is recorded.
 */
public final class WidgetInstance {
    public final ArrayList items = new ArrayList();
    public int position;

    public WidgetInstance(int position) {
        this.position = position;
    }

    public final void push(Object state) {
        while (items.size() > position + 1) {
            items.remove(items.size() - 1);
        }
        items.add(state);
        position = items.size() - 1;
    }

    public final boolean canRedo() {
        return position < items.size() - 1;
    }

    /** The current state, or null when there is none. */
    public final Object current() {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }
}
