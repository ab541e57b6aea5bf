/*
 * Wraps one KeyValueStore as a Runnable so that its persist call can be handed to a thread or
 * handler. Each run persists once.
 */
package unnamed;

/** Writes the store's marked metadata to disk. */
public final class MetadataPersister implements Runnable {
    public final int kind;
    public final KeyValueStore store;

    public MetadataPersister(int kind, KeyValueStore store) {
        this.kind = kind;
        this.store = store;
    }

    @Override
    public void run() {
        this.store.persist();
    }
}
