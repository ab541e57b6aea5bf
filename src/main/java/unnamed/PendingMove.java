package unnamed;

/**
 * A move seen at one end (a removal or an insertion) whose other end is not reached yet.
 * currentPos counts from the end of the list and is shifted as items come and go.
 */
public final class PendingMove {
    public int position;
    public int currentPos;
    public boolean removal;

    public PendingMove(int position, int currentPos, boolean removal) {
        this.position = position;
        this.currentPos = currentPos;
        this.removal = removal;
    }
}
