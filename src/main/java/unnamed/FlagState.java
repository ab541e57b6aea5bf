/*
 * A BaseFlagState marker variant that always reports active, never frozen, and returns itself from
 * getSelf.
 */
package unnamed;

public final class FlagState extends BaseFlagState implements Marker {
  @Override
  public final boolean isActive() {
    return true;
  }

  @Override
  public final boolean isFrozen() {
    return false;
  }

  @Override
  public final FlagState getSelf() {
    return this;
  }
}
