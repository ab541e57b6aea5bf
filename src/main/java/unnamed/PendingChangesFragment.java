package unnamed;

/** A panel whose control changes are collected and then applied together. */
public interface PendingChangesFragment {
    void flushPendingChanges();

    void applyPendingChanges();
}
