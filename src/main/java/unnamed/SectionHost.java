package unnamed;

/**
 * What the sections of the document settings panel act through: the panel (fragment), whose
 * document and placement controls they send their changes to.
 */
public final class SectionHost implements SettingsListener {
    public final DocumentSettingsFragment fragment;

    public SectionHost(DocumentSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /** How many section changes are open; the panel refreshes once, when the last one ends. */
    public int openChanges;

    public final void beginChange() {
        openChanges++;
    }

    public final void endChange() {
        if (--openChanges == 0) {
            fragment.refreshUi();
        }
    }
}
