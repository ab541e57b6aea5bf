package unnamed;

/** The values restored from a saved bundle, read-only. */
public final class SavedBundleState {
    public java.util.Map values;
}
