package unnamed;

/** A run of size items that match, from position x in the old list and y in the new one. */
public final class DiffBlock {
    public final int x;
    public final int y;
    public final int size;

    public DiffBlock(int x, int y, int size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
