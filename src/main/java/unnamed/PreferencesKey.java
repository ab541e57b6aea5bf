package unnamed;

/** A preference named by the file it is stored in and its key there. */
public final class PreferencesKey {
    public final String fileName;
    public final String key;

    public PreferencesKey(String fileName, String key) {
        this.fileName = fileName;
        this.key = key;
    }
}
