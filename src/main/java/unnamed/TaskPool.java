package unnamed;

/** A shared static value that its holders tell apart by kind. */
public final class TaskPool {
    public final int kind;

    public TaskPool(int kind) {
        this.kind = kind;
    }
}
