package unnamed;

import com.obritra.editor.color.ComplexColor;
import com.obritra.settings.global.GlobalSettings;

import org.picquantmedia.grafika.R;

/**
 * The editor background colour of the global settings: null stands for Auto, which follows the
 * theme's colorEditor; the editor's colour panel edits it.
 */
public final class EditorBackgroundColorSetting implements SettingsItem {
    public static final EditorBackgroundColorSetting INSTANCE = new EditorBackgroundColorSetting();

    @Override
    public final ComplexColor getColor() {
        return GlobalSettings.instance.getEditorBackgroundColor();
    }

    @Override
    public final void setColor(ComplexColor complexColor) {
        GlobalSettings.instance.setEditorBackgroundColor(complexColor);
    }

    @Override
    public final int getColorAttribute() {
        return R.attr.colorEditor;
    }

    @Override
    public final ColorEditAction getEditAction() {
        return ColorEditAction.EDIT_EDITOR_BACKGROUND_COLOR;
    }
}
