package unnamed;

/**
 * A row of the components list: a folder or a component. Rows of the same class with equal keys
 * stand for the same entry when the list is diffed.
 */
public abstract class ListItem {
    public abstract Object getKey();
}
