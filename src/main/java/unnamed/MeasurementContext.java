/*
 * Holds a config and a log in mutable fields. checkLogInitialized only delegates to
 * checkInitialized, which throws IllegalStateException when it is given null.
 */
package unnamed;

/** The measurement service's config and log. */
public class MeasurementContext {
    public PersistentConfig config;
    public ConfigHolder log;

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkLogInitialized(Object component) {
        checkInitialized(component);
    }
}
