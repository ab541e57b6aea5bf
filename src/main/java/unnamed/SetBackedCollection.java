/*
 * Passes the given Set unchanged to the ActionContext constructor.
 */
package unnamed;

import java.util.Set;

public final class SetBackedCollection extends ActionContext {
   public SetBackedCollection(Set set) {
      super(set);
   }
}
