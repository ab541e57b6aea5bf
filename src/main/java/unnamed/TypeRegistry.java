/*
 * Looks up message info for a class and reports whether a class is supported.
 */
package unnamed;

public interface TypeRegistry {
   MessageInfo lookup(Class type);

   boolean isSupported(Class type);
}
