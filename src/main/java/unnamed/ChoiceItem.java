package unnamed;

import java.util.Objects;

/** A row of the widget layout chooser: a layout (null for "none") and whether it is the current one. */
public final class ChoiceItem {
    public final boolean selected;
    public final ItemGroup group;

    public ChoiceItem(boolean selected, ItemGroup group) {
        this.selected = selected;
        this.group = group;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChoiceItem)) {
            return false;
        }
        ChoiceItem other = (ChoiceItem) obj;
        return selected == other.selected && Objects.equals(group, other.group);
    }

    @Override
    public int hashCode() {
        return Objects.hash(selected, group);
    }
}
