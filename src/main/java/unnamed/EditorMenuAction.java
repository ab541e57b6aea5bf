/*
 * Editor menu item whose check state and click effect are both selected by actionId. Codes 0, 1, 3
 * and 4 read and toggle GlobalSettings flags, 2 involves the rotate controls, 5 and 6 undo and
 * redo, 7 navigates to ColorEditAction.COMPONENTS, 8 switches to view mode, and any other code
 * depends on zoomControls. isChecked reports the state for a given EditorActivity. onClick acts on
 * it, and for the default code it calls isChecked first.
 */
package unnamed;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;
import com.obritra.settings.global.GlobalSettings;

import java.util.List;

public final class EditorMenuAction extends ResourceMenuItem {
    public final int actionId;

    public EditorMenuAction(int iconRes, int labelRes, int groupId, int itemId, boolean isChecked, int actionId) {
        // The superclass receives isChecked first, which is a different order from this
        // constructor's parameters.
        super(isChecked, iconRes, labelRes, groupId, itemId);
        this.actionId = actionId;
    }

    @Override
    public final boolean isChecked(EditorActivity activity) {
        switch (actionId) {
            case 0:
                return GlobalSettings.instance.getScaleStrokeEnabled();
            case 1:
                return GlobalSettings.instance.getSnappingEnabled();
            case 2: {
                EditorControlNode node = activity.rotateControls;
                if (node == null) {
                    return false;
                }

                return node.isChecked();
            }
            case 3:
                return GlobalSettings.instance.getRulerEnabled();
            case 4:
                return GlobalSettings.instance.isUiMode();
            case 5: {
                return activity.canUndo();
            }
            case 6: {
                return activity.canRedo();
            }
            case 7: {
                return activity != null;
            }
            case 8: {
                return true;
            }
            default:
                // In the default case a null activity is unchecked and ignoreLayoutChanges forces
                // checked. Otherwise the item is checked only when zoomControls exists and its
                // value list is non-empty.
                if (activity == null) {
                    return false;
                } else if (!activity.ignoreLayoutChanges) {
                    EditorControlNode node = activity.zoomControls;
                    return node != null && !((List) node.value).isEmpty();
                } else {
                    return true;
                }
        }
    }

    @Override
    public final void onClick(EditorActivity activity) {
        GlobalSettings settings;
        switch (actionId) {
            case 0:
                settings = GlobalSettings.instance;
                // Each settings case flips the current flag, so reading true stores false and
                // reading false stores true.
                settings.setScaleStrokeEnabled(!settings.getScaleStrokeEnabled());
                break;
            case 1:
                settings = GlobalSettings.instance;
                settings.setSnappingEnabled(!settings.getSnappingEnabled());
                break;
            case 2:
                NativeEditor nativeEditor = activity.nativeEditor;
                if (nativeEditor != null)
                    nativeEditor.performAction(60);
                break;
            case 3:
                settings = GlobalSettings.instance;
                settings.setRulerEnabled(!settings.getRulerEnabled());
                break;
            case 4:
                settings = GlobalSettings.instance;
                settings.setUiMode(!settings.isUiMode());
                // System bars are refreshed right after the UI-mode flag flips, so they reflect
                // the new value.
                activity.updateSystemBars();
                break;
            case 5: {
                ToolbarHolder holder = activity.undoRedoControls;
                if (holder != null) {
                    BitSetData state = holder.state;
                    if (state != null) {
                        // fieldOffset(8) locates the flag read here, and an offset of 0 means the
                        // field is absent, so nothing happens. Otherwise the byte at offset plus
                        // position must be non-zero before undo runs and the buttons are
                        // refreshed.
                        int offset = state.fieldOffset(8);
                        if (offset != 0 && state.buffer.get(offset + state.position) != 0) {
                            activity.undoRedoControls.editor.undo();
                            activity.updateUndoRedoButtons();
                        }
                    }
                }
                break;
            }
            case 6: {
                ToolbarHolder holder = activity.undoRedoControls;
                if (holder != null) {
                    BitSetData state = holder.state;
                    if (state != null) {
                        // Same check as undo, using field 10 to gate redo.
                        int offset = state.fieldOffset(10);
                        if (offset != 0 && state.buffer.get(offset + state.position) != 0) {
                            activity.undoRedoControls.editor.redo();
                            activity.updateUndoRedoButtons();
                        }
                    }
                }
                break;
            }
            case 7:
                if (activity != null) {
                    WidgetChooserFragment chooser = activity.widgetChooserFragment;
                    // A shown widget chooser card is animated out first, and then the activity
                    // navigates.
                    if (chooser != null && chooser.isCardShown) {
                        chooser.animateCardOut(true);
                    }

                    activity.navigateTo(ColorEditAction.COMPONENTS);
                }
                break;
            case 8:
                if (activity != null) {
                    EditorDialog dialog = activity.viewModeController;
                    if (dialog != null && !dialog.viewMode) {
                        // View mode is entered only when it is not already on and no animator is
                        // running, so a transition in progress is not restarted.
                        if (dialog.animator == null) {
                            dialog.setViewMode(true, true);
                        }
                    }
                }
                break;
            default:
                // Keyboard input 2 is sent only while isChecked holds, which here is the same
                // zoom-control condition.
                if (this.isChecked(activity)) {
                    nativeEditor = activity.nativeEditor;
                    if (nativeEditor != null)
                        nativeEditor.dispatchKeyboardInput(2);
                }
        }
    }

}
