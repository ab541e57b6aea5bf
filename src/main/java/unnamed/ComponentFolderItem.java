package unnamed;

import java.util.Objects;

/**
 * A folder row of the components list: the path it opens (or the project id of a project
 * group), its title and the subtitle under it.
 */
public final class ComponentFolderItem extends ListItem {
    public final String path;
    public final String title;
    public final String subtitle;

    public ComponentFolderItem(String path, String title, String subtitle) {
        this.path = path;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final Object getKey() {
        return path;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ComponentFolderItem)) {
            return false;
        }
        ComponentFolderItem other = (ComponentFolderItem) o;
        return Objects.equals(path, other.path) && Objects.equals(title, other.title)
                && Objects.equals(subtitle, other.subtitle);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(path, title, subtitle);
    }
}
