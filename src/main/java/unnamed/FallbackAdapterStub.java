/*
 * Empty final subclass of PrefsProvider that adds nothing and inherits all of its behavior.
 */
package unnamed;

public final class FallbackAdapterStub extends PrefsProvider {
}
