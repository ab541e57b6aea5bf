package unnamed;

/** A folder's totals: the summed size of the projects in it and its subfolders, and the latest time among them. */
public final class RemoteRef {
    public static final RemoteRef NONE = new RemoteRef(0L, 0L);

    public final long total;
    public final long latest;

    public RemoteRef(long total, long latest) {
        this.total = total;
        this.latest = latest;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteRef)) {
            return false;
        }
        RemoteRef ref = (RemoteRef) other;
        return total == ref.total && latest == ref.latest;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(total) * 31 + Long.hashCode(latest);
    }
}
