package unnamed;

/** Marks an activity that is recreated when the app's theme changes. */
public interface ThemedActivity {
}
