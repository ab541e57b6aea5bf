package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The widget types the editor offers: by id (categories) and in the chooser's order (entries).
 */
public final class WidgetCatalog {
    public static final HashMap<Integer, WidgetCategory> categories = new HashMap<>();
    public static final ArrayList<WidgetCategory> entries = new ArrayList<>();
}
