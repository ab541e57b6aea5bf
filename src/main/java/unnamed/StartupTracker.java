package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Records app start milestones, such as the first draw. */
public class StartupTracker {
    private static final StartupTracker INSTANCE = new StartupTracker();
    public final AtomicBoolean firstDrawDone = new AtomicBoolean(false);

    public static StartupTracker getInstance() {
        return INSTANCE;
    }
}
