/*
 * Value object for an index: its name, uniqueness flag and column list, compared by value. Names
 * that begin with "index_" are treated as interchangeable by both equals and hashCode, so such
 * indices match on uniqueness and columns alone.
 */
package unnamed;

import java.util.List;

public final class IndexDefinition {

    public final String name;
    public final boolean unique;
    public final List columns;

    public IndexDefinition(String name, boolean unique, List columns) {
        this.name = name;
        this.unique = unique;
        this.columns = columns;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IndexDefinition that = (IndexDefinition) o;
        if (unique != that.unique) {
            return false;
        }
        // List equality, so column order matters.
        if (!columns.equals(that.columns)) {
            return false;
        }
        // Symmetric: "index_a" equals "index_b", while "index_a" and "idx_a" differ whichever side
        // is compared.
        if (name.startsWith("index_")) {
            return that.name.startsWith("index_");
        }
        return name.equals(that.name);
    }

    @Override
    public final int hashCode() {
        // Hashing only the prefix keeps names that equals treats as equal on the same hash.
        int result = name.startsWith("index_") ? "index_".hashCode() : name.hashCode();
        result = 31 * result + (unique ? 1 : 0);
        result = 31 * result + columns.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Index{");
        builder.append("name='").append(name).append('\'');
        builder.append(", unique=").append(unique);
        builder.append(", columns=").append(columns);
        builder.append('}');
        return builder.toString();
    }
}
