/*
 * Marker interface: extends ChangeEventSource and adds no members of its own.
 */
package unnamed;

public interface ChangeListener2 extends ChangeEventSource {
}
