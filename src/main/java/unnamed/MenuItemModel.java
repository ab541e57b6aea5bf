package unnamed;

/** One entry of a rich popup menu: an id handed back on selection, a title and its flags. */
public final class MenuItemModel {
    public final Object id;
    public final CharSequence title;
    public boolean visible;
    public boolean enabled = true;
    public String summary;
    public boolean highlighted;
    public String key;
    public boolean checked;
    public String tag;

    public MenuItemModel(Object id, CharSequence title) {
        this.id = id;
        this.title = title;
    }

    public static MenuItemModel of(Object id, CharSequence title) {
        return new MenuItemModel(id, title);
    }

    public static MenuItemModel create(Object id, CharSequence title) {
        return new MenuItemModel(id, title);
    }
}
