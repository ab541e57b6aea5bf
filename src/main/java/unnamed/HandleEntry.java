package unnamed;

/** A list entry whose content is the same when its id is. */
public final class HandleEntry {
    public final long id;

    public HandleEntry(long id) {
        this.id = id;
    }
}
