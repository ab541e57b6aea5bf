/*
 * Supplies the font registry held by the given font family, rejecting a null registry before
 * returning it.
 */
package unnamed;

public final class PendingValueProvider implements DisplayOptionsContract {
  public final FontFamily fallbackFontFactory;

  public PendingValueProvider(FontFamily fallbackFontFactory) {
    this.fallbackFontFactory = fallbackFontFactory;
  }

  @Override
  public final Object get() {
    FontRegistry registry = (FontRegistry) fallbackFontFactory.registry;
    // Fails here rather than returning null.
    NullChecks.checkNotNull(registry);
    return registry;
  }
}
