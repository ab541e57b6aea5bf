/*
 * Declares fetching by key with a three-argument callback, and evicting a key.
 */
package unnamed;

public interface ResourceLoader extends ContinuationBase {
   KeyConstantC fetchAsync(Object key, TriFunction callback);

   void evict(Object key);
}
