/*
 * Wraps an iterator so that each element passes through a Transform2. transform delegates to the
 * stored function, and the base class receives 0 as its second argument.
 */
package unnamed;

import java.util.Iterator;

public final class TransformingIterator extends IndexedIterator {

    public final Transform2 transformer;

    public TransformingIterator(final Iterator iterator, final Transform2 function) {
        super(iterator, 0);
        this.transformer = function;
    }

    @Override
    public final Object transform(final Object obj) {
        return this.transformer.apply(obj);
    }


}
