package unnamed;

/** Told which template was chosen in the template browser. */
public interface TemplateListener {
    void onLoaded(LookupKey key);
}
