/*
 * Immutable pair of a ValueProvider (first) and ProviderSettings (second), both set once.
 */
package unnamed;

public final class ProviderPair {
  public final ProviderSettings second;
  public final ValueProvider first;

  public ProviderPair(ValueProvider first, ProviderSettings second) {
    this.second = second;
    this.first = first;
  }
}
