package unnamed;

import android.os.StrictMode;

/** The priority and strict-mode policy a worker thread runs its tasks with. */
public class ThreadSettings {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
