/*
 * Runnable that destroys the owner's engine and clears owner.engine. Any action other than 0 or 1
 * first logs and removes the "/result" handler, then falls through to the same teardown.
 */
package unnamed;

public final class EngineDestroyTask implements Runnable {
  public final int action;
  public final EngineHost owner;

  public EngineDestroyTask(final EngineHost owner, final int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public final void run() {
    int action = this.action;
    EngineHost owner = this.owner;
    switch (action) {
      default: {
        AdsLogger.debug("maybeDestroy > Destroying engine.");
        owner.removeHandler("/result", MessageHandlers.RESULT);
        // falls through to destroy the engine
      }
      case 0: {
        Engine engine = owner.engine;
        // The null check makes a second run, or a run with no engine, do nothing.
        if (engine != null) {
          engine.destroy();
          owner.engine = null;
        }
        return;
      }
      case 1: {
        Engine engine = owner.engine;
        if (engine != null) {
          engine.destroy();
          owner.engine = null;
        }
        return;
      }
    }
  }
}
