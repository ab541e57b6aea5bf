package unnamed;

/** Work run inside the event store's guard; returns the section's result. */
public interface CriticalSection {
    Object get();
}
