/*
 * A List marked as fast to index, with a withCapacity factory.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface RandomAccessList extends List, RandomAccess {

    RandomAccessList withCapacity(int capacity);
}
