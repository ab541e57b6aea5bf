package unnamed;

/** A shared value that its holders tell apart by kind. */
public final class SlotTable {
    public final int kind;

    public SlotTable(int kind) {
        this.kind = kind;
    }
}
