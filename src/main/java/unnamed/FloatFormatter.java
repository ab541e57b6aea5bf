/*
 * Contract that turns one float value into a string.
 */
package unnamed;

public interface FloatFormatter {
    String format(float value);
}
