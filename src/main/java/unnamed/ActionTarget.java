package unnamed;

/** What an IndexedRunnable drives: index 0 refreshes it, others execute it. */
public interface ActionTarget {
    void refresh(boolean force);

    void execute();
}
