/*
 * Wraps a ConfigRepository in a holder that exposes it as a final field.
 */
package unnamed;

public final class ControllerWrapper {
  public final ConfigRepository controller;

  public ControllerWrapper(ConfigRepository controller) {
    this.controller = controller;
  }
}
