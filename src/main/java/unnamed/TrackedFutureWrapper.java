/*
 * Adds nothing to ConfigurableBase; the message passes straight to its constructor.
 */
package unnamed;

public final class TrackedFutureWrapper extends ConfigurableBase {
    public TrackedFutureWrapper(GeneratedMessage2 message) {
        super(message);
    }
}
