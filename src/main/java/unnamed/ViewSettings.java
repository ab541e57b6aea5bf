package unnamed;

/**
 * How a component picker lists its items: the sort order, the view mode (0 list, 1 grid) and the
 * number of grid columns.
 */
public final class ViewSettings {
    public int sortOrder;
    public int viewMode;
    public int columns;
}
