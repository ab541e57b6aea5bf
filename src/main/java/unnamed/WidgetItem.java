package unnamed;

/** One cell of the widget chooser: the widget type it offers, or -1 for an empty cell. */
public final class WidgetItem {
    public final int id;

    public WidgetItem(int id) {
        this.id = id;
    }
}
