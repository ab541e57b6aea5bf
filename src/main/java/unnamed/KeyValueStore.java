package unnamed;

import java.util.concurrent.atomic.AtomicMarkableReference;

/** User metadata of the crash reporter: a marked value and the workers that write it to disk. */
public abstract class KeyValueStore {
    public final AtomicMarkableReference valueReference = new AtomicMarkableReference(null, false);
    public WorkerPair workers;

    public abstract void put(String key, String value);

    public abstract void persist();
}
