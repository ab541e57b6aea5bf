package unnamed;

/** A screen showing the document settings of the template key it was given. */
public abstract class SettingsHost {
    public LookupKey currentKey;
    public DocumentSettings settings;

    public abstract void refreshViews();
}
