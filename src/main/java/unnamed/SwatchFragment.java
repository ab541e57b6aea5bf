/*
 * An interface with one method, refreshState, that takes and returns nothing.
 */
package unnamed;

public interface SwatchFragment {
    void refreshState();
}
