/*
 * Single-method callback that hands a boolean value to its implementer.
 */
package unnamed;

public interface BooleanCallback {
    void onChanged(boolean value);
}
