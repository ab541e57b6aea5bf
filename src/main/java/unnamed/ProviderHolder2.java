/*
 * Immutable holder for one SnapshotListener reference set at construction.
 */
package unnamed;

public final class ProviderHolder2 {
  public final SnapshotListener source;

  public ProviderHolder2(final SnapshotListener source) {
    this.source = source;
  }
}
