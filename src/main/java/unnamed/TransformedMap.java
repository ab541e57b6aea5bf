/*
 * Map view over a delegate in which reading or removing a value passes it, with its key, through
 * the Combiner. Keys, size, containsKey and clear go straight to the delegate. The entry and value
 * views are built over this map.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class TransformedMap extends AbstractMap{
	public final Combiner transformer;
	public final Map delegate;
	/**
	 * Calling getClass on the map makes a null delegate throw NullPointerException at
	 * construction.
	 */
	public TransformedMap(Map map,Combiner transformer){map.getClass();this.delegate=map;this.transformer=transformer;}
	public final void clear() {this.delegate.clear();}
	public final boolean containsKey(Object key) {return this.delegate.containsKey(key);}
	public final Set entrySet() {return new MapEntrySet(1,this);}
	/**
	 * The containsKey check lets a key stored with a null value still go through combine. A key
	 * that is truly absent returns null without calling the transformer.
	 */
	public final Object get(Object key) {Map map=this.delegate;Object value;if(((value=map.get(key))!=null)||map.containsKey(key))return this.transformer.combine(key,value);return null;}
	public final Set keySet() {return this.delegate.keySet();}
	/**
	 * Remove returns the transformed form of the removed value, or null when the key was absent.
	 */
	public final Object remove(Object key) {Map map=this.delegate;return map.containsKey(key)?this.transformer.combine(key,map.remove(key)):null;}
	public final int size() {return this.delegate.size();}
	public final Collection values() {return new MappedCollection(this, 2);}
}
