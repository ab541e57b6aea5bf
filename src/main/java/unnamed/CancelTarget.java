/*
 * Declares one method, cancel, with no arguments and no result.
 */
package unnamed;

public interface CancelTarget {
    void cancel();
}
