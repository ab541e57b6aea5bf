package unnamed;

import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;

/**
 * The colour that all panels of a colour picker read and write. A change made through a panel (not
 * one pushed in by applyColor) is passed on to the picker's host, and the shown panel is refreshed
 * so its other controls follow.
 */
public final class SectionState extends ComplexColor {
    public final ColorPickerFragment fragment;

    public SectionState(ColorPickerFragment fragment) {
        this.fragment = fragment;
    }

    public final void setColor(ComplexColor color) {
        copyFrom(color);
    }

    @Override
    public final void onChanged() {
        if (fragment.updatingFromModel) {
            return;
        }
        if (fragment.renderer != null) {
            fragment.renderer.onColorChanged(this);
        }
        if (fragment.currentPanel != null) {
            fragment.currentPanel.refresh();
        }
    }
}
