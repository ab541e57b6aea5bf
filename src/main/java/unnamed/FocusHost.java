/*
 * A one-method callback whose updateFocus takes a flag for animating the change.
 */
package unnamed;

public interface FocusHost {
    void updateFocus(boolean animate);
}
