/*
 * Immutable pair of a string name and an int index.
 */
package unnamed;

public final class IndexedName {
    public final String name;
    public final int index;

    public IndexedName(int index, String name) {
        this.name = name;
        this.index = index;
    }
}
