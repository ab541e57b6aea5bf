package unnamed;

import java.util.Objects;

/**
 * One row of the layers list: the layer's entry, its depth in the tree, whether its group is
 * expanded and whether it is selected, and the width available to the row.
 */
public final class ContourItem {
    public ContourId contour;
    public boolean expanded;
    public boolean selected;
    public int availableWidth;
    public int depth;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContourItem)) {
            return false;
        }
        ContourItem other = (ContourItem) o;
        return expanded == other.expanded && selected == other.selected && availableWidth == other.availableWidth
                && depth == other.depth && Objects.equals(contour, other.contour);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contour, expanded, selected, availableWidth, depth);
    }
}
