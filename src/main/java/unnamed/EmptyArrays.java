/*
 * Two shared zero-length int arrays, usable wherever an empty int[] is needed.
 */
package unnamed;

public abstract class EmptyArrays {
    public static final int[] EMPTY_INTS = new int[0];
    public static final int[] EMPTY_INTS_2 = new int[0];
}
