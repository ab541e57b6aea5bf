package unnamed;

import com.obritra.editor.color.DocumentColorProfiles;

import java.util.function.Function;

/**
 * The label of an option in the new-document dialog's popups, by kind: 0 a color space, 1 a unit.
 */
public final class StartDocumentOptionHandler implements Function {
    public final StartDocumentDialogFragment fragment;
    public final int kind;

    public StartDocumentOptionHandler(StartDocumentDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object id) {
        int value = (Integer) id;
        return fragment.getString(kind == 0
                ? DocumentColorProfiles.getColorSpaceLabel(value)
                : MiscHelpers.getUnitStringRes(value));
    }
}
