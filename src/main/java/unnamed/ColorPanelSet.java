package unnamed;

/**
 * The panels of the colour picker's custom mode, one per colour model; the tabs controller shows
 * one of them at a time.
 */
public final class ColorPanelSet {
    public ColorPickerPage rgbPanel;
    public HslPanel hslPanel;
    public ColorSettingsFragment cmykPanel;
    public ColorSliderSection labPanel;
    public ColorSliderSection huePanel;
    public ColorSliderSection lightnessPanel;
    public ColorSliderSection saturationPanel;
}
