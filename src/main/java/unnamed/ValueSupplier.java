/*
 * Returns the wrapped FontFamily's current value on each get, cast to FontValue, so a value of
 * another type throws ClassCastException.
 */
package unnamed;

public final class ValueSupplier implements DisplayOptionsContract {
    public final FontFamily source;

    public ValueSupplier(FontFamily fontFamily) {
        this.source = fontFamily;
    }

    @Override
    public final Object get() {
        FontValue fontValue = (FontValue) this.source.value;
        return fontValue;
    }
}
