/*
 * Pairs a UUID with a ComplexColor in final fields. Two entries are equal only when both id and
 * color match, compared with null-tolerant Objects.equals. hashCode hashes the same two fields, so
 * equal entries hash alike in sets and compare alike in Metadata's list equality.
 */
package unnamed;

import com.obritra.editor.color.ComplexColor;

import java.util.Objects;
import java.util.UUID;

/** One color of a palette, under its own id. */
public final class MetadataEntry {
    public final UUID id;
    public final ComplexColor color;

    public MetadataEntry(UUID id, ComplexColor color) {
        this.id = id;
        this.color = color;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MetadataEntry)) {
            return false;
        }
        MetadataEntry entry = (MetadataEntry) other;
        return Objects.equals(id, entry.id) && Objects.equals(color, entry.color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, color);
    }
}
