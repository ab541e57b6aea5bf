package unnamed;

import com.obritra.editor.color.ComplexColor;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

/** A color palette: its id and its entries in order. */
public final class Metadata {
    public final UUID id;
    public final ArrayList<MetadataEntry> entries = new ArrayList<>();

    public Metadata() {
        this(UUID.randomUUID());
    }

    public Metadata(UUID id) {
        this.id = id;
    }

    /** A copy with the same id and the same entries. */
    public Metadata(Metadata other) {
        this(other.id);
        entries.addAll(other.entries);
    }

    public final MetadataEntry getEntry(int index) {
        return entries.get(index);
    }

    public final ComplexColor getColor(int index) {
        return entries.get(index).color;
    }

    /** Drops entries past size, or adds white ones with new ids up to it. */
    public final void resize(int size) {
        while (entries.size() > size) {
            entries.remove(entries.size() - 1);
        }
        while (entries.size() < size) {
            entries.add(new MetadataEntry(UUID.randomUUID(), ComplexColor.white()));
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Metadata)) {
            return false;
        }
        Metadata metadata = (Metadata) other;
        return Objects.equals(id, metadata.id) && entries.equals(metadata.entries);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, entries);
    }
}
