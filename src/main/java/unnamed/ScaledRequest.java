package unnamed;

import java.util.Arrays;

/**
 * A font preview asked of the font repository: the font, the text (empty for the family name),
 * the bitmap size and scale, colors, padding, style flags, spacing and direction, the variation
 * values and axes, whether a typeface may answer instead of a bitmap, and the priority of the
 * render.
 */
public final class ScaledRequest {

    public final ResolvedFont font;
    public final String previewText;
    public final int width;
    public final int height;
    public final float scale;
    public final int foregroundColor;
    public final int backgroundColor;
    public final int horizontalPadding;
    public final int verticalPadding;
    public final int styleFlags;
    public final int strikethroughColor;
    public final int letterSpacing;
    public final boolean rightToLeft;
    public final double[] variations;
    public final double[] variableAxes;
    public final boolean useTypeface;
    public final int priority;

    /**
     * The face is taken over field by field in the order the engine sends it: name, weight class
     * (a hundredth of the weight), italic, source type, file path, system family name, source id
     * and the variable flag.
     */
    public ScaledRequest(ScaledRequestBuilder builder) {
        FontDescriptor descriptor = builder.descriptor;
        font = new ResolvedFont(descriptor.name,
                descriptor.weight * 100,
                descriptor.italic,
                descriptor.id,
                descriptor.styleName,
                descriptor.postscriptName,
                descriptor.fullName,
                0,
                descriptor.defaultValue);
        previewText = builder.previewText;
        width = builder.width;
        height = builder.height;
        scale = builder.scale;
        foregroundColor = builder.foregroundColor;
        backgroundColor = builder.backgroundColor;
        horizontalPadding = builder.horizontalPadding;
        verticalPadding = builder.verticalPadding;
        styleFlags = builder.styleFlags;
        strikethroughColor = builder.strikethroughColor;
        letterSpacing = builder.letterSpacing;
        rightToLeft = builder.rightToLeft;
        variations = Arrays.copyOf(builder.variations, builder.variations.length);
        variableAxes = Arrays.copyOf(builder.variableAxes, builder.variableAxes.length);
        useTypeface = builder.useTypeface;
        priority = builder.priority;
    }
}
