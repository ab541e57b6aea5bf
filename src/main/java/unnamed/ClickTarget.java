/*
 * An action with no arguments and no result, run through perform.
 */
package unnamed;

public interface ClickTarget {
    void perform();
}
