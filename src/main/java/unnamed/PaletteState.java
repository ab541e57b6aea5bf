package unnamed;

/**
 * One undo step of the harmony palette screen: the number of colours, the harmony, the base
 * colour (HSV), the saturation and value ranges and the hue spread.
 */
public final class PaletteState {
    public int colorCount;
    public int harmony;
    public float hue;
    public float saturation;
    public float value;
    public float minSaturation;
    public float maxSaturation;
    public float minValue;
    public float maxValue;
    public double hueSpread;
}
