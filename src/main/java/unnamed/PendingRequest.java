package unnamed;

import java.util.ArrayList;

/**
 * One preview render that several listeners wait for: their entries, and the queued tasks that
 * render it. Guarded by the font repository's request lock.
 */
public final class PendingRequest {
    public final ArrayList entries = new ArrayList();
    public final ArrayList futures = new ArrayList();

    /** Whether some listener still waits, that is, has not cancelled. */
    public final boolean hasActiveEntries() {
        for (Object item : entries) {
            if (!((FontEntry) item).token.cancelled.get()) {
                return true;
            }
        }
        return false;
    }
}
