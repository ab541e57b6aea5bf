/*
 * Splits a character sequence, given a view host, into an iterator.
 */
package unnamed;

import java.util.Iterator;

public interface SplitStrategy {
    Iterator split(ViewHost host, CharSequence sequence);
}
