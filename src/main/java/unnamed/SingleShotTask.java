package unnamed;

/**
 * Delivers argument to target.handleEvent on the first run only; the getClass() calls throw on
 * null arguments at construction.
 */
public final class SingleShotTask implements Runnable {
  public boolean done;
  public final EventRegistry target;
  public final RegistryEvent argument;

  public SingleShotTask(final EventRegistry target, final RegistryEvent argument) {
    target.getClass();
    argument.getClass();
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    if (!done) {
      target.handleEvent(argument);
      // The flag is set after handling, so if handleEvent throws, a later run retries.
      done = true;
    }
  }
}
