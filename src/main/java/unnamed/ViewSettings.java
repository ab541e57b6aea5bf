package unnamed;

/**
 * How a component picker lists its items: the sort order, the view mode (0 list, 1 grid) and the
 * number of grid columns.
 */
public final class ViewSettings {
    public int sortOrder;
    public int viewMode;
    public int columns;

    /** The defaults: the first sort order, a list, three columns. */
    public ViewSettings() {
        this.columns = 3;
    }

    public ViewSettings(int sortOrder, int viewMode, int columns) {
        this.sortOrder = sortOrder;
        this.viewMode = viewMode;
        this.columns = columns;
    }

    public ViewSettings(ViewSettings other) {
        this(other.sortOrder, other.viewMode, other.columns);
    }
}
