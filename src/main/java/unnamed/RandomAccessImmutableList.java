/*
 * A WrappedListView marked RandomAccess; all four constructor arguments pass unchanged to the
 * superclass.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessImmutableList extends WrappedListView implements RandomAccess {
   public RandomAccessImmutableList(MapBackedMultimap multimap, Object key, List delegate, WrappedListView ancestor) {
      super(multimap, key, delegate, ancestor);
   }
}
