/*
 * Four values: no boundary, the start, the end, or both.
 */
package unnamed;

public enum Boundary {
    NONE,
    START,
    END,
    BOTH;
}
