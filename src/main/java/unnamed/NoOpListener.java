/*
 * Shared completion listener whose onComplete does nothing.
 */
package unnamed;

public final class NoOpListener implements CompletionListener {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void onComplete() {
    }
}
