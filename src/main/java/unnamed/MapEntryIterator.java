/*
 * Walks an ArrayMap by index and returns itself from next, so the iterator also serves as the
 * current Map.Entry. The entry methods work only between a next and the following remove, and
 * otherwise go through a helper that raises an illegal-state error.
 */
package unnamed;

import androidx.collection.ArrayMap;
import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator, Map.Entry {
  public final ArrayMap container;
  /**
   * Starts before the first element so the first next moves to index 0.
   */
  public int index = -1;
  public int lastIndex;
  public boolean valid;

  public MapEntryIterator(final ArrayMap container) {
    this.container = container;
    // The last index is fixed here and lowered only by remove, so entries the map gains during
    // iteration are not visited.
    this.lastIndex = container.size() - 1;
  }

  @Override
  public final boolean hasNext() {
    return index < lastIndex;
  }

  @Override
  public final Object next() {
    if (hasNext()) {
      index++;
      // Marks the entry as usable until the next remove.
      valid = true;
      return this;
    }
    TransportComponentProvider.throwNoSuchElement();
    return null;
  }

  @Override
  public final void remove() {
    // Moving both indices back lets next return the element that shifted into the freed slot:
    // removing index 2 of 5 leaves index 1 and lastIndex 3, so next goes to 2.
    if (valid) {
      container.removeAt(index);
      index--;
      lastIndex--;
      valid = false;
      return;
    }
    FeatureSource.throwIllegalState();
  }

  @Override
  public final Object getKey() {
    if (valid) {
      return container.keyAt(index);
    }
    ApiCompatHelper.throwIllegalState("This container does not support retaining Map.Entry objects");
    return null;
  }

  @Override
  public final Object getValue() {
    if (valid) {
      return container.valueAt(index);
    }
    ApiCompatHelper.throwIllegalState("This container does not support retaining Map.Entry objects");
    return null;
  }

  @Override
  public final Object setValue(Object value) {
    if (valid) {
      return container.setValueAt(index, value);
    }
    ApiCompatHelper.throwIllegalState("This container does not support retaining Map.Entry objects");
    return null;
  }

  @Override
  public final boolean equals(final Object o) {
    if (valid) {
      if (o instanceof Map.Entry) {
        Map.Entry other = (Map.Entry) o;
        // Two entries are equal when both key and value compare equal through EqualityUtils.
        return EqualityUtils.areEqual(other.getKey(), getKey()) && EqualityUtils.areEqual(other.getValue(), getValue());
      }
      return false;
    }
    ApiCompatHelper.throwIllegalState("This container does not support retaining Map.Entry objects");
    return false;
  }

  @Override
  public final int hashCode() {
    if (valid) {
      Object key = getKey();
      Object value = getValue();
      // Follows the Map.Entry rule of key hash XOR value hash, with a null counting as 0.
      return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }
    ApiCompatHelper.throwIllegalState("This container does not support retaining Map.Entry objects");
    return 0;
  }

  @Override
  public final String toString() {
    // Not guarded itself; getKey raises the illegal-state error when no entry is current.
    return getKey() + "=" + getValue();
  }
}
