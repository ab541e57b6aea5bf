/*
 * A list row for one component. Its key is the component's uuid, while equality also takes the
 * revision, title and subtitle. The same component therefore matches by key but differs in content
 * after a new revision or new texts.
 */
package unnamed;

import java.util.Objects;

/**
 * A component row of the components list: the component, its title and the subtitle under it.
 */
public final class ComponentItem extends ListItem {
    public final ComponentData data;
    public final String title;
    public final String subtitle;

    public ComponentItem(ComponentData data, String title, String subtitle) {
        this.data = data;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final Object getKey() {
        // data must be non-null here, as it must in equals and hashCode.
        return data.uuid;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ComponentItem)) {
            return false;
        }
        ComponentItem other = (ComponentItem) o;
        return Objects.equals(data.uuid, other.data.uuid) && data.revision == other.data.revision
                && Objects.equals(title, other.title) && Objects.equals(subtitle, other.subtitle);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(data.uuid, data.revision, title, subtitle);
    }
}
