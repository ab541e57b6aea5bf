package unnamed;

import com.obritra.editor.color.ComplexColor;
import com.obritra.settings.global.GlobalSettings;

import org.picquantmedia.grafika.R;

/**
 * The ruler text and grid colours of the global settings: null stands for Auto, which follows the
 * theme's colorEditorRulerText and colorEditorGrid; the editor's colour panel edits them.
 */
public final class GlobalColorSetting implements SettingsItem {
    public static final GlobalColorSetting RULER_TEXT = new GlobalColorSetting(true);
    public static final GlobalColorSetting GRID = new GlobalColorSetting(false);

    private final boolean rulerText;

    private GlobalColorSetting(boolean rulerText) {
        this.rulerText = rulerText;
    }

    @Override
    public final ComplexColor getColor() {
        return rulerText ? GlobalSettings.instance.getRulerTextColor() : GlobalSettings.instance.getGridColor();
    }

    @Override
    public final void setColor(ComplexColor color) {
        if (rulerText) {
            GlobalSettings.instance.setRulerTextColor(color);
        } else {
            GlobalSettings.instance.setGridColor(color);
        }
    }

    @Override
    public final int getColorAttribute() {
        return rulerText ? R.attr.colorEditorRulerText : R.attr.colorEditorGrid;
    }

    @Override
    public final ColorEditAction getEditAction() {
        return rulerText ? ColorEditAction.EDIT_RULER_TEXT_COLOR : ColorEditAction.EDIT_GRID_COLOR;
    }
}
