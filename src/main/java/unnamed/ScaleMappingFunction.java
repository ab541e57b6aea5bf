/*
 * Maps a network response to the calculator's result for its body, using the scale and enabled
 * flag fixed at construction.
 */
package unnamed;

public final class ScaleMappingFunction implements ga6 {
    public final ScaleCalculator source;
    public final double scale;
    public final boolean enabled;

    public ScaleMappingFunction(ScaleCalculator source, double scale, boolean enabled) {
        this.source = source;
        this.scale = scale;
        this.enabled = enabled;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a NetworkResponse; anything else fails here with ClassCastException.
        NetworkResponse response = (NetworkResponse) obj;
        ScaleCalculator scaleCalculator = this.source;
        double d = this.scale;
        return scaleCalculator.calculate(response.body, d, this.enabled);
    }
}
