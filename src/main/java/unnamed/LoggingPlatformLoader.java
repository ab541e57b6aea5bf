/*
 * Chooses one LoggingPlatform while the class loads. Constants2.DEFAULT_INSTANCE is used when it
 * is available; otherwise each name in PLATFORM_CLASS_NAMES is tried in turn by reflection. If
 * none of them works, class initialization fails with a message naming every platform tried and
 * why it failed.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

/** Detect the available logging plaform and load it. */
public abstract class LoggingPlatformLoader {
    public static final LoggingPlatform platform;

    static {
        LoggingPlatform loaded = null;
        // A NoClassDefFoundError here only means the default instance is absent; it falls through
        // to the reflective search.
        try {
            loaded = Constants2.DEFAULT_INSTANCE;
        } catch (NoClassDefFoundError unused) {
        }
        if (loaded == null) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (true) {
                // Gives up after the first three class names have failed.
                if (i >= 3) {
                    throw new IllegalStateException(sb.insert(0, "No logging platforms found:").toString());
                }
                String str = LoggingPlatform.PLATFORM_CLASS_NAMES[i];
                try {
                    // The first class that loads and constructs with no arguments wins; later
                    // names are not tried.
                    loaded = (LoggingPlatform) Class.forName(str).getConstructor(null).newInstance(null);
                    break;
                } catch (Throwable th) {
                    Throwable cause = th;
                    sb.append('\n');
                    sb.append(str);
                    sb.append(": ");
                    // Constructor failures arrive wrapped in InvocationTargetException, so the
                    // cause is unwrapped to report the real error.
                    if (cause instanceof InvocationTargetException) {
                        cause = cause.getCause();
                    }
                    sb.append(cause);
                    i++;
                }
            }
        }
        platform = loaded;
    }
}
