/*
 * Iterator that yields one fixed value once; a later call to next goes to
 * TransportComponentProvider.throwNoSuchElement.
 */
package unnamed;

public final class SingleValueIterator extends ReadOnlyIterator {

   public final Object value;
   public boolean consumed;


   public SingleValueIterator(Object value) {
      super(5);
      this.value = value;
   }

   @Override
   public final boolean hasNext() {
      return !this.consumed;
   }

   @Override
   public final Object next() {
      if(!this.consumed) {
         this.consumed = true;
         return this.value;
      } else {
         TransportComponentProvider.throwNoSuchElement();
         // Reached only if throwNoSuchElement returns without throwing.
         return null;
      }
   }
}
