package unnamed;

/** A change of one item: the old and new holders and where the old one moves. */
public class ItemChange {
    public BaseViewHolder oldHolder;
    public BaseViewHolder newHolder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
}
