package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obritra.editor.EditorActivity;

/**
 * One type of widget card the editor can show: its id in the catalogue, the group it is listed
 * with (-1 for none), its icon and label, and what a tap on it does. A selectable widget is a
 * toggle; checked is its current state in the editor.
 */
public abstract class WidgetCategory {
    public final int widgetId;
    public final int groupId;

    public WidgetCategory(int widgetId, int groupId) {
        this.widgetId = widgetId;
        this.groupId = groupId;
    }

    public abstract Drawable createIcon(Context context);

    public abstract String getLabel(Context context);

    public abstract boolean isSelectable();

    public abstract boolean isChecked(EditorActivity activity);

    public abstract void onClick(EditorActivity activity);
}
