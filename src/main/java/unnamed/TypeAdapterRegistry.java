/*
 * Lookup contract that maps a Class to its MessageInfo and offers a separate check for whether
 * such an adapter exists.
 */
package unnamed;

public interface TypeAdapterRegistry {
   MessageInfo getAdapter(Class type);

   boolean hasAdapter(Class type);
}
