/*
 * Abstract base class that adds nothing of its own to Checks.
 */
package unnamed;

public abstract class BaseComponent2 extends Checks {
}
