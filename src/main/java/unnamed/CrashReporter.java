package unnamed;

import android.content.Context;

/** The crash reporter as seen by its workers: the app context and the metadata it keeps. */
public class CrashReporter {
    public Context context;
    public Metadata metadata;

    public static class Metadata {
        public KeyValueStore customKeys;
    }
}
