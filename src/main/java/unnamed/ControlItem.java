package unnamed;

import java.util.Objects;

/**
 * A font family offered by the font controls: its family and display names, the index of its
 * chosen face among the count it has, that face, and whether bold and italic faces exist.
 */
public final class ControlItem {
    public final String family;
    public final String name;
    public final int index;
    public final FontDescriptor face;
    public final int count;
    public final boolean hasBold;
    public final boolean hasItalic;

    public ControlItem(String family, String name, int index, FontDescriptor face, int count, boolean hasBold, boolean hasItalic) {
        this.family = family;
        this.name = name;
        this.index = index;
        this.face = face;
        this.count = count;
        this.hasBold = hasBold;
        this.hasItalic = hasItalic;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ControlItem)) {
            return false;
        }
        ControlItem other = (ControlItem) o;
        return index == other.index && count == other.count && hasBold == other.hasBold
                && hasItalic == other.hasItalic && Objects.equals(family, other.family)
                && Objects.equals(name, other.name) && Objects.equals(face, other.face);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(family, name, index, face, count, hasBold, hasItalic);
    }
}
