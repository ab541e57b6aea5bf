/*
 * Drives a pen tool panel with a new-contour button, a close-contour button and three pen-type
 * cards, linked to the native editor through a ControlsData that exists only while the view does.
 * onViewCreated creates and registers the controls and binds the buttons, onStart resends values
 * including the pen type, and onDestroyView removes and detaches the controls. goBack and
 * refreshState both run updateToolbar, which either goes back or finishes the edit and picks the
 * next panel. Button states are read from flags in the controls' state table.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;

import org.picquantmedia.grafika.R;

public class PenFragment extends BaseToolboxFragment {
    /**
     * Read from the fragment arguments in onCreate; when true, updateToolbar only goes back and
     * onStop leaves the edit unfinished.
     */
    public boolean startedFromEditPath;
    /**
     * Cached by the latest isSupported call and read later by updateToolbar.
     */
    public boolean contourActive;
    public ControlsData editorControls;
    /**
     * Pen type index: 0 activates the standard card, 1 the corner card, 2 the smooth card; it is
     * also sent to the controls in onStart.
     */
    public int penType = 0;

    public MaterialButton closeContourButton;
    public MaterialCardView standardPenCard;
    public MaterialCardView cornerPenCard;
    public MaterialCardView smoothPenCard;

    /**
     * Records the contour state as a side effect, then supports only an item of type 1 when
     * exactly one is present.
     */
    @Override
    public final boolean isSupported(ItemState itemState) {
        this.contourActive = itemState.isContourActive();
        return itemState.type == 1 && itemState.count == 1;
    }

    public final void updateToolbar() {
        if (this.startedFromEditPath) {
            super.goBack();
        } else {
            boolean showItemControls = false;
            // Without an active contour, item controls show only if field 6 is set; missing
            // controls or table leave it false, so the main panel is chosen.
            if (!this.contourActive) {
                ControlsData editorControls = this.editorControls;
                if (editorControls != null) {
                    // Boolean field at vtable offset 6 of the controls' state table
                    BufferTable state = editorControls.state;
                    if (state != null) {
                        int offset = state.fieldOffset(6);
                        // An offset of 0 counts as false; otherwise the byte at bufferPos plus the
                        // offset is read and any nonzero value means true.
                        showItemControls = offset != 0 && state.buffer.get(offset + state.bufferPos) != 0;
                    }
                }
            } else {
                showItemControls = true;
            }

            // The pen edit is finished (action 1) before another panel shows.
            NativeEditor editor = getEditor();
            if (editor != null) {
                editor.performAction(1);
            }
            if (showItemControls) {
                showPanel(ColorEditAction.ITEM_MAIN_CONTROLS, null, true);
            } else {
                navigateTo(ColorEditAction.MAIN);
            }
        }

    }

    /**
     * A refresh leaves the tool the same way a back press does.
     */
    @Override
    public final void refreshState() {
        this.updateToolbar();
    }

    /**
     * Always reports the back press as handled once updateToolbar has chosen where to go.
     */
    @Override
    public final boolean goBack() {
        this.updateToolbar();
        return true;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_edit_pen;
    }

    @Override
    public final String getTitle() {
        return this.N(R.string.pen);
    }

    /**
     * Close-contour is enabled only when field 36 is set, defaulting to disabled without controls
     * or table; only the card whose index equals penType is activated.
     */
    public final void updateButtonStates() {
        // The button is bound in onViewCreated, so this does nothing before the view is set up.
        if (this.isAdded() && this.closeContourButton != null) {
            ControlsData editorControls = this.editorControls;
            boolean closeContourEnabled = false;
            if (editorControls != null) {
                // Boolean field at vtable offset 36 of the controls' state table
                BufferTable state = editorControls.state;
                if (state != null) {
                    int offset = state.fieldOffset(36);
                    closeContourEnabled = offset != 0 && state.buffer.get(offset + state.bufferPos) != 0;
                }
            }
            this.closeContourButton.setEnabled(closeContourEnabled);
            this.standardPenCard.setActivated(this.penType == 0);
            this.cornerPenCard.setActivated(this.penType == 1);
            this.smoothPenCard.setActivated(this.penType == 2);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the flag keeps its default of false.
        if (args != null) {
            this.startedFromEditPath = args.getBoolean("pen.started.from.edit.path", false);
        }

    }

    @Override
    public final void onDestroyView() {
        ControlsData editorControls = this.editorControls;
        if (editorControls != null) {
            // The controls are unregistered before being detached, reversing the registration done
            // in onViewCreated.
            removeControls(editorControls);
            this.editorControls.detach();
            // Cleared so later calls to onStart, onStop and updateButtonStates skip the controls.
            this.editorControls = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        NativeEditorControls editorControls = this.editorControls;
        if (editorControls != null) {
            // Resends the 1.0 value also sent in onViewCreated, followed by the current pen type.
            editorControls.sendDouble(1.0, 2);
            this.editorControls.sendDouble((double)this.penType, 20);
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
        ControlsData editorControls = this.editorControls;
        // Stopping finishes the edit with action 1 only when the tool was not opened from path
        // editing.
        if (editorControls != null && !this.startedFromEditPath) {
            editorControls.editor.performAction(1);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NativeEditor editor = this.getEditor();
        if (editor != null) {
            // Without an editor no controls are made, so onStart, onStop and the state readers
            // fall back to their defaults.
            this.editorControls = new ControlsData(editor, 4);
            this.addControls(this.editorControls, new DeferredAction(4, this));
            this.editorControls.sendDouble(1.0, 2);
        }

        // Each of the five views gets its own ClickHandler index, 0 to 4.
        view.findViewById(R.id.btn_new_contour).setOnClickListener(new ClickHandler (this,0));

        closeContourButton = (MaterialButton) view.findViewById(R.id.btn_close_contour);
        closeContourButton.setOnClickListener(new ClickHandler (this,1));

        standardPenCard = (MaterialCardView) view.findViewById(R.id.btn_standard_pen);
        standardPenCard.setOnClickListener(new ClickHandler (this,2));

        cornerPenCard = (MaterialCardView) view.findViewById(R.id.btn_corner_pen);
        cornerPenCard.setOnClickListener(new ClickHandler (this,3));

        smoothPenCard = (MaterialCardView) view.findViewById(R.id.btn_smooth_pen);
        smoothPenCard.setOnClickListener(new ClickHandler (this,4));

        // Runs after every button is bound so the first enabled and activated states match the
        // controls and penType.
        this.updateButtonStates();
    }

}
