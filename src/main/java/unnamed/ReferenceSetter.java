/*
 * Lets a callback write its result into an AtomicReference; accept overwrites any earlier value,
 * and kind plays no part in it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Stores a result in the reference. */
public final class ReferenceSetter {
    public final int kind;
    public final AtomicReference reference;

    public ReferenceSetter(int kind, AtomicReference reference) {
        this.kind = kind;
        this.reference = reference;
    }

    public void accept(Object value) {
        this.reference.set(value);
    }
}
