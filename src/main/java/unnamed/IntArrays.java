/*
 * Holds one shared, zero-length int array constant.
 */
package unnamed;

public abstract class  IntArrays {

  public static final int[] EMPTY_INT_ARRAY = {};

}
