package unnamed;

import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.palette.InlineColorListFragment;

/**
 * Told by an inline colour list when the user wants to edit a colour (a new one, or the one
 * selected or tapped at index) or to pick one with the pipette.
 */
public interface ColorSelectionListener {
    void onEditColorState(InlineColorListFragment fragment, int index, ColorEditAction action, ComplexColor color);

    void onEditColorStateSelected(InlineColorListFragment fragment, int index, ColorEditAction action, ComplexColor color);

    void onPipetteClicked(InlineColorListFragment fragment, int position, ColorEditAction action, boolean isNew);
}
