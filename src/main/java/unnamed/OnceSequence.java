/*
 * Wraps a Sequence so that only one caller can ever iterate it; later iterator calls fail with an
 * illegal-state error.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements Sequence {
  public final AtomicReference source;

  public OnceSequence(Sequence sequence) {
    this.source = new AtomicReference(sequence);
  }

  @Override
  public final Iterator iterator() {
    // getAndSet clears the reference atomically, so even concurrent callers can't both obtain it.
    Sequence source = (Sequence) this.source.getAndSet((Object) null);
    if (source != null) {
      return source.iterator();
    } else {
      ApiCompatHelper.throwIllegalState("This sequence can be consumed only once.");
      return null;
    }
  }
}
