package unnamed;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The widget types the editor offers: by id (categories) and in the chooser's order (entries),
 * grouped as the settings toggles (0), history (1), cut, delete and paste (2) and the editor's
 * views (3). The ids are what layouts save.
 */
public final class WidgetCatalog {
    public static final HashMap<Integer, WidgetCategory> categories = new HashMap<>();
    public static final ArrayList<WidgetCategory> entries = new ArrayList<>();

    static {
        add(new EditorMenuAction(0, 0, R.drawable.ic_rectangle_stroke, R.string.scale_strokes, true, 0));
        add(new EditorMenuAction(1, 0, R.drawable.ic_magnet, R.string.snapping, true, 1));
        // Action 2 toggles the rotate controls (engine action 60), labelled from that name (inferred).
        add(new EditorMenuAction(2, 0, R.drawable.ic_rotate, R.string.rotation, true, 2));
        add(new EditorMenuAction(3, 0, R.drawable.ic_ruler, R.string.ruler, true, 3));
        add(new EditorMenuAction(4, 0, R.drawable.ic_fullscreen, R.string.switch_fullscreen, true, 4));
        add(new EditorMenuAction(5, 1, R.drawable.ic_undo, R.string.undo, false, 5));
        add(new EditorMenuAction(6, 1, R.drawable.ic_redo, R.string.redo, false, 6));
        add(new CutAction(7, R.drawable.ic_cut, R.string.cut, new TransportComponentProvider(0)));
        add(new CutAction(8, R.drawable.ic_delete, R.string.delete, new TransportComponentProvider(12)));
        // Keyboard input 2, offered after a cut or delete: taken to be paste (inferred).
        add(new EditorMenuAction(9, 2, R.drawable.ic_content_paste, R.string.paste, false, 9));
        add(new EditorMenuAction(10, 3, R.drawable.ic_widgets, R.string.components, false, 7));
        add(new EditorMenuAction(11, 3, R.drawable.ic_wysiwyg, R.string.view_mode, false, 8));
        add(new OriginTool(12, 3));
    }

    private static void add(WidgetCategory category) {
        categories.put(category.widgetId, category);
        entries.add(category);
    }
}
