package unnamed;

/** The document settings screen as seen by its sections. */
public final class SectionHost {
    public final DocumentSettingsFragment fragment;

    public SectionHost(DocumentSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
