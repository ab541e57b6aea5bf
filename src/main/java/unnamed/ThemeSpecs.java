/*
 * Mutable holder of sixteen public theme entries: five typed ColorSpec and eleven typed
 * TextStyleSpec, whatever their names suggest.
 */
package unnamed;

public final class ThemeSpecs implements ThemeHolder {

    public ColorSpec surfaceColor;

    public ColorSpec accentColor;

    public TextStyleSpec errorColor;

    public TextStyleSpec borderColor;

    public ColorSpec disabledColor;

    public TextStyleSpec shadowColor;

    public ColorSpec rippleColor;

    public TextStyleSpec surfaceStyle;

    public ColorSpec accentStyle;

    public TextStyleSpec errorStyle;

    public TextStyleSpec hintColor;

    public TextStyleSpec surfaceTextStyle;

    public TextStyleSpec surfaceTint;

    public TextStyleSpec outlineStyle;

    public TextStyleSpec iconColor;

    public TextStyleSpec outlineColor;

    /**
     * Sets no field, so every entry is null until a caller assigns it.
     */
    public ThemeSpecs() {
    }
}
