package unnamed;

/**
 * Collects the values of a ScaledRequest for a face of the font controls. The text is empty (the family name is shown), the colors
 * are opaque black on transparent, and there are no variations or axes until set.
 */
public final class ScaledRequestBuilder {
    public final FontDescriptor descriptor;
    public String previewText = "";
    public int width;
    public int height;
    public float scale = 1.0F;
    public int foregroundColor = 0xFF000000;
    public int backgroundColor;
    public int horizontalPadding;
    public int verticalPadding;
    public int styleFlags;
    public int strikethroughColor;
    public int letterSpacing;
    public boolean rightToLeft;
    public double[] variations = new double[0];
    public double[] variableAxes = new double[0];
    public boolean useTypeface;
    public int priority;

    public ScaledRequestBuilder(FontDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public final ScaledRequest build() {
        return new ScaledRequest(this);
    }
}
