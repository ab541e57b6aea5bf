/*
 * Holds the measurement service's components in mutable fields that start out null. Each typed
 * check helper hands its argument to checkInitialized. Every component kind therefore fails the
 * same way, with an IllegalStateException, when it is used before it is created.
 */
package unnamed;

import android.content.Context;

/** The measurement service's components; each is checked before use. */
public abstract class MeasurementComponents {
    public Context androidContext;
    public ConfigHolder eventLog;
    public ConfigHolder fallbackConfig;
    public Settings settings;
    public TaskScheduler scheduler;
    public PersistentConfig persistentConfig;
    public ProcessChecker processChecker;
    public RandomSource randomSource;

    public abstract SessionController getController();

    /**
     * Passes silently for any non-null object. It only tests for null and not the component's type
     * or state.
     */
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkPersistent(PersistentConfig config) {
        checkInitialized(config);
    }

    public static void checkFallback(ConfigHolder config) {
        checkInitialized(config);
    }

    public static void checkRandom(RandomSource random) {
        checkInitialized(random);
    }

    public interface Settings {
        boolean isEnabled(String appId, Object flag);
    }
}
