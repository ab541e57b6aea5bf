package unnamed;

import com.obritra.editor.color.DocumentColorProfiles;

/**
 * The option chosen in a popup of the new-document dialog, by kind: 0 the units, 1 the color
 * space (its default profile goes with it).
 */
public final class StartDocumentPopupCallback implements ValueReceiver {
    public final StartDocumentDialogFragment fragment;
    public final int kind;

    public StartDocumentPopupCallback(StartDocumentDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        if (value == null) {
            return;
        }
        int id = (Integer) value;
        DocumentSettings settings = fragment.settings;
        if (kind == 0) {
            settings.layerIndex = id;
        } else {
            settings.profileId = id;
            settings.profileName = DocumentColorProfiles.getDefaultProfileId(id);
        }
        fragment.refreshViews();
    }
}
