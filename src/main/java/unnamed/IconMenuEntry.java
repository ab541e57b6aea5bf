package unnamed;

/**
 * An entry of a popup menu with icons: its title, the id handed back when it is chosen, an icon
 * (0 for none), the group it is divided into, and whether it can be chosen.
 */
public final class IconMenuEntry {
    public final CharSequence title;
    public final Object id;
    public final int icon;
    public final int groupId;
    public final boolean enabled;

    public IconMenuEntry(CharSequence title, Object id, int icon, int groupId, boolean enabled) {
        this.title = title;
        this.id = id;
        this.icon = icon;
        this.groupId = groupId;
        this.enabled = enabled;
    }
}
