package unnamed;

/** A supplier of instances of {@code T}. */
public interface ValueSupplier2<T> {
  /**
   * Single abstract method, so a lambda can implement it.
   */
  T getValue();
}
