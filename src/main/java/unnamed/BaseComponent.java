/*
 * Abstract base implementing ComponentContract, adding no members of its own.
 */
package unnamed;

public abstract class BaseComponent implements ComponentContract {
}
