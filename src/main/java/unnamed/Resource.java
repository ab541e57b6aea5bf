/*
 * Exposes a held value, its count, its element type and a reset call.
 */
package unnamed;

public interface Resource {
    void reset();

    Object get();

    int count();

    Class getElementType();
}
