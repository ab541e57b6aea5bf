package unnamed;

/**
 * How a grid of images or projects is shown: the item size (which sets the column count), the
 * sort order, and whether each item shows its title, date and size.
 */
public final class FilterSettings {
    public int itemSize;
    public int sortOrder;
    public boolean showTitle;
    public boolean showDate;
    public boolean showSize;

    public FilterSettings(int itemSize, int sortOrder, boolean showTitle, boolean showDate, boolean showSize) {
        this.itemSize = itemSize;
        this.sortOrder = sortOrder;
        this.showTitle = showTitle;
        this.showDate = showDate;
        this.showSize = showSize;
    }

    public FilterSettings(FilterSettings other) {
        this(other.itemSize, other.sortOrder, other.showTitle, other.showDate, other.showSize);
    }
}
