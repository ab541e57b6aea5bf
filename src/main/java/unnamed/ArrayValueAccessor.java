/*
 * Wraps a plain array so it can be read by index through the ValueAccessorBase interface; the base
 * is built with zero for both arguments.
 */
package unnamed;

public final class ArrayValueAccessor extends ValueAccessorBase {

  public static final ArrayValueAccessor EMPTY = new ArrayValueAccessor(new Object[0]);

  public final Object[] elements;

  public ArrayValueAccessor(Object[] elements) {
    super(0, 0);
    this.elements = elements;
  }

  @Override
  public final Object get(int index) {
    // The index is not checked here, so a value outside the array's bounds throws
    // ArrayIndexOutOfBoundsException.
    return elements[index];
  }
}
