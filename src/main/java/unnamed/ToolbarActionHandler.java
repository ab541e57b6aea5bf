/*
 * Callback for two toolbox choices. In mode 0 it maps a ToolbarAction by ordinal to a navigation,
 * an engine command or a view-mode switch. In any other mode it treats the argument as a Brush and
 * selects it in the secondary controls. Branches that use editorControls, secondaryControls or the
 * activity skip that call when it is null.
 */
package unnamed;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.controls.NativeEditorControls;

import java.util.List;

/**
 * Mode 0: the toolbox's "more" menu runs the chosen ToolbarAction. Mode 1: a clipboard entry
 * (Brush) is handed to the engine's clipboard list. Both send the entry's index and count as
 * command 1 of that list (command id inferred: the stand-in engine shows none).
 */
public final class ToolbarActionHandler implements ValueReceiver {

    public final int mode;
    public final ToolboxFragment presenter;

    public ToolbarActionHandler(ToolboxFragment presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object arg) {
        int mode = this.mode;
        ToolboxFragment presenter = this.presenter;
        switch (mode) {
            case 0:
                // Every inner case returns, so mode 0 never reaches the Brush branch below.
                switch (((ToolbarAction) arg).ordinal()) {
                    case 0:
                        presenter.navigateTo(ColorEditAction.COMPONENTS);
                        return;
                    case 1:
                        NativeEditorControls e1 = presenter.editorControls;
                        if (e1 != null) {
                            // Ordinal 1 sends 0.0 with id 3 and does nothing else; nothing happens
                            // when editorControls is null.
                            e1.sendDouble(0.0d, 3);
                            return;
                        }
                        return;
                    case 2:
                        NativeEditorControls e2 = presenter.editorControls;
                        if (e2 != null) {
                            // Unlike ordinal 1, ordinal 2 still navigates to DRAW_PENCIL when
                            // editorControls is null; only the send of id 4 is skipped.
                            e2.sendDouble(0.0d, 4);
                        }
                        presenter.navigateTo(ColorEditAction.DRAW_PENCIL);
                        return;
                    case 3:
                        presenter.navigateTo(ColorEditAction.EDIT_PEN);
                        return;
                    case 4:
                        // The tool choice continues in ToolSelectListener(presenter, 1), which
                        // PremiumInterstitial receives as its callback.
                        PremiumInterstitial.showInterstitial(presenter.requireActivity(), new ToolSelectListener(presenter, 1));
                        return;
                    case 5:
                        presenter.navigateTo(ColorEditAction.BUCKET_FILL);
                        return;
                    case 6:
                        EditorControlNode control3 = presenter.secondaryControls;
                        if (control3 != null && !((List) control3.value).isEmpty()) {
                            // The first brush in the list is looked up again by indexOf; an empty
                            // list or a negative index sends nothing.
                            int indexOf = control3.indexOf((Brush) ((List) control3.value).get(0));
                            if (indexOf >= 0) {
                                control3.sendDoubleArray(1, new double[]{indexOf, 1});
                                return;
                            }
                            return;
                        }
                        return;
                    case 7:
                        presenter.navigateTo(ColorEditAction.DOCUMENT_SETTINGS);
                        return;
                    case 8:
                        presenter.navigateTo(ColorEditAction.EDIT_PALETTE_LIST);
                        return;
                    case 9:
                        EditorActivity activity = presenter.getEditorActivity();
                        if (activity != null) {
                            EditorDialog viewModeController = activity.viewModeController;
                            // View mode is entered only when it is off and animator is null, so a
                            // request made while animator is set is dropped rather than queued.
                            if (viewModeController != null && !viewModeController.viewMode && viewModeController.animator == null) {
                                viewModeController.setViewMode(true, true);
                            }
                        }
                        return;
                    default:
                        return;
                }
            // Any mode other than 0 comes here and expects a Brush argument; the cast throws
            // ClassCastException otherwise.
            default:
                Brush brush = (Brush) arg;
                EditorControlNode control = presenter.secondaryControls;
                if (control != null) {
                    int indexOf2 = control.indexOf(brush);
                    if (indexOf2 >= 0) {
                        control.sendDoubleArray(1, new double[]{indexOf2, 1});
                    }
                }
        }
    }
}
