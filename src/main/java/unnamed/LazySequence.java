/*
 * Sequence whose kind picks the iterator built on each iterator() call: 0 gives a
 * TextRangeIterator, 1 a TransformIterator, and anything else a GeneratorIterator. Each iterator
 * is handed this object for its source and transform. The text constructor always sets kind 0.
 */
package unnamed;

import java.util.Iterator;

public final class LazySequence implements Sequence {
    public final Object source;
    public final SerializableMarker transform;
    public final int kind;

    public LazySequence(CharSequence text, ExtraFieldCallback callback) {
        this.kind = 0;
        this.source = text;
        this.transform = callback;
    }

    public LazySequence(Object source, Transform transform, int kind) {
        this.kind = kind;
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return new TextRangeIterator(this);
            case 1:
                return new TransformIterator(this);
            default:
                return new GeneratorIterator(this);
        }
    }
}
