/*
 * Supplies an object on demand; implementations decide what get returns.
 */
package unnamed;

public interface TargetProvider {
    Object get();
}
