package unnamed;

import com.obritra.editor.color.ComplexColor;

/**
 * A colour of the global settings (editor background, ruler text, grid): its stored colour (null
 * for Auto), the theme attribute that gives its default, and the editor panel that edits it.
 */
public interface SettingsItem {
    ComplexColor getColor();

    void setColor(ComplexColor color);

    int getColorAttribute();

    ColorEditAction getEditAction();
}
