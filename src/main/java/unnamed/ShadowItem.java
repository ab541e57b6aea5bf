/*
 * Holds an immutable shadow preset, equal to another only when the id, the color and the blur
 * radius all match.
 */
package unnamed;

import com.obritra.editor.color.ComplexColor;

import java.util.Objects;
import java.util.UUID;

/** A shadow preset: its id, color and blur radius. */
public final class ShadowItem {
    public final UUID id;
    public final ComplexColor color;
    public final double radius;

    public ShadowItem(UUID id, ComplexColor color, double radius) {
        this.id = id;
        this.color = color;
        this.radius = radius;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShadowItem)) {
            return false;
        }
        ShadowItem item = (ShadowItem) other;
        // Radii are compared with ==, so an item whose radius is NaN equals only itself, through
        // the identity check above.
        return Objects.equals(id, item.id) && Objects.equals(color, item.color) && radius == item.radius;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, color, radius);
    }
}
