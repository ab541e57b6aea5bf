/*
 * Puts ItemCollection.deleteItems behind a Runnable, so the delete of the held collection can be
 * passed along and run later.
 */
package unnamed;

/** The confirmed delete of a collection's items. */
public final class CollectionTask implements Runnable {
    public final ItemCollection collection;
    public final int kind;

    public CollectionTask(ItemCollection collection, int kind) {
        this.collection = collection;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.collection.deleteItems();
    }
}
