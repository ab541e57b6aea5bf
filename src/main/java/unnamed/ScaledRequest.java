package unnamed;

import java.util.Arrays;

public final class ScaledRequest {

    public final FontDescriptor2 options;
    public final String name;
    public final int rows;
    public final int cols;
    public final float scale;
    public final int quality;
    public final int margin;
    public final int padding;
    public final int offset;
    public final int count;
    public final int limit;
    public final int index;
    public final boolean enabled;
    public final double[] values;
    public final double[] weights;
    public final boolean ready;
    public final int mode;

    public ScaledRequest(ScaledRequestBuilder builder) {
        FontDescriptor descriptor = builder.descriptor;
        Brush brush = descriptor.getBrush();
        options = new FontDescriptor2(descriptor.name,
                brush.size * 100,
                descriptor.weight,
                descriptor.path,
                descriptor.style,
                descriptor.index,
                descriptor.variation,
                0,
                descriptor.flags);
        name = builder.name;
        rows = builder.rows;
        cols = builder.cols;
        scale = builder.scale;
        quality = builder.quality;
        margin = builder.margin;
        padding = builder.padding;
        offset = builder.offset;
        count = builder.count;
        limit = builder.limit;
        index = builder.index;
        enabled = builder.enabled;
        values = Arrays.copyOf(builder.values, builder.values.length);
        weights = Arrays.copyOf(builder.weights, builder.weights.length);
        ready = true;
        mode = builder.ready;
    }
}
